package unnamed;

/** Callbacks of the settings picker sheets. */
public interface PickerCallbacks {
    /** Takes what the user picked: a row index, a number or a "rows|columns" grid size. */
    interface GridSizeSaver {
        void accept(Object value);
    }

    /** Turns a caller's value into the position a picker starts at. */
    interface ValueFormatter {
        int toPickerValue(int value);
    }
}
