package unnamed;

/** Main class of the root process the "sleep" gesture starts (lock method 2): puts the device to sleep. */
public class RootProcessType {
    public static void main(String[] args) throws Exception {
        // 223 is KEYCODE_SLEEP: the screen goes off and locks.
        Runtime.getRuntime().exec(new String[]{"input", "keyevent", "223"}).waitFor();
    }
}
