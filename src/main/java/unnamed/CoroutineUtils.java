package unnamed;

public class CoroutineUtils extends CoroutineUtilsBase {
    /**
     * Returns the single COROUTINE_SUSPENDED value held by CoroutineState.
     */
    public static Object getCoroutineSuspended() {
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
