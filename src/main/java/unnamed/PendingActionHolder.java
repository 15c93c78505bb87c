/*
 * Attaches a deferred action to a ViewGroup through a view tag, so setting a new holder on the
 * same container makes any older holder's runPending do nothing.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * 延迟执行的父容器的holder
 */
public class PendingActionHolder {
    //holder的父容器
    public ViewGroup container;
    //延迟执行的Action
    public Runnable action;

    //获取容器的holder
    public static PendingActionHolder getHolder(ViewGroup container) {
        return (PendingActionHolder) container.getTag(androidx.transition.R.id.transition_current_scene);
    }

    //给一个容器持有一个holder
    public static void setHolder(ViewGroup container, PendingActionHolder holder) {
        container.setTag(androidx.transition.R.id.transition_current_scene, holder);
    }

    /**
     * 执行actions
     */
    public void runPending() {
        //仅当容器当前持有的仍是本holder时才执行
        if (PendingActionHolder.getHolder(this.container) != this) return;
        // container must be set before runPending, and a null action is simply skipped.
        if (this.action != null) this.action.run();
    }
}
