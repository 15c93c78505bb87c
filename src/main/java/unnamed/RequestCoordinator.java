/*
 * Declares how a parent coordinates Glide requests: starting, clearing, ownership, notification
 * and running state. The nested status enum marks SUCCESS and FAILED as terminal, and RUNNING,
 * PAUSED and CLEARED as not.
 */
package unnamed;

import com.bumptech.glide.request.Request;

public interface RequestCoordinator {
    boolean canNotify(Request request);

    void beginRequest(Request request);

    boolean isRequestOwner(Request request);

    void clear(Request request);

    RequestCoordinator getParent();

    boolean isRunning();

    boolean isCleared(Request request);

    enum RequestStatus {
        RUNNING(false),
        PAUSED(false),
        CLEARED(false),
        SUCCESS(true),
        FAILED(true);

        public final boolean terminal;

        RequestStatus(boolean isTerminal) {

            terminal = isTerminal;
        }

        /**
         * Builds a new array on every call, in declaration order.
         */
        public static RequestStatus[] allStates() {
            return new RequestStatus[]{RUNNING, PAUSED, CLEARED, SUCCESS, FAILED};
        }

        public boolean isTerminal() {
            return terminal;
        }
    }
}
