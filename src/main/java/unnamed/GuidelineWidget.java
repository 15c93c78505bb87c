/*
 * Guideline whose orientation follows its container type, and whose position can be set only once
 * before its value is pushed to every registered updater.
 */
package unnamed;

public class GuidelineWidget extends GuidelineBase {
    public int extraValue;

    public GuidelineWidget(ConstraintWidgetGroup container) {
        super(container);
        if (container instanceof HorizontalGroup) {
            orientation = Orientation.HORIZONTAL_DIMENSION;
        } else {
            orientation = Orientation.VERTICAL_DIMENSION;
        }
    }

    // sets the value only once and notifies every dependent updater
    @Override
    public void setGuideValue(int position) {
        if (valueSet) {
            return;
        }
        valueSet = true;
        guideValue = position;

        // Each updater receives itself as the argument to update.
        for (WidgetUpdater updater : updaters) {
            updater.update(updater);
        }
    }
}
