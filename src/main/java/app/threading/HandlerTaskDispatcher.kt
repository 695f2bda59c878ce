package app.threading

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A [TaskDispatcher] implementation.
 * Executes tasks on main thread with a Handler, and in the background with an ExecutorService.
 */
class HandlerTaskDispatcher(
        private val mainThreadHandler: Handler = Handler(Looper.getMainLooper()),
        private val backgroundThreadService: ExecutorService = Executors.newCachedThreadPool()
) : TaskDispatcher {
    /**
     * Runs on the main looper later, never inline, even when already called from the main thread;
     * returns before the task runs.
     */
    override fun executeOnMain(runnable: Runnable) {
        mainThreadHandler.post(runnable)
    }

    override fun executeInBackground(runnable: Runnable) {
        // The cached pool starts a new thread whenever none is idle, so tasks run concurrently
        // with no upper bound.
        backgroundThreadService.execute(runnable)
    }
}
