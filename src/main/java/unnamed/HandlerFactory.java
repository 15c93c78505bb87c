package unnamed;

import android.os.Handler;
import android.os.Looper;

public class HandlerFactory {
    /**
     * Creates a handler on the current thread's {@link Looper}, or on the main looper
     * if the current thread has none.
     */
     public static Handler newMainHandler() {
        Handler handler;
        // The no-argument Handler constructor throws on a thread without a looper, hence the
        // main-looper fallback.
        if (Looper.myLooper() == null) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            handler = new Handler();
        }
        return handler;
    }
}
