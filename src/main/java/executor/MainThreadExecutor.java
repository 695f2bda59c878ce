package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} for the Android Main Thread
 */
public enum MainThreadExecutor implements Executor {

    INSTANCE;

    private final static Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        // Always posts, so a command runs later on the main looper, even when called from it.
        handler.post(command);
    }

}
