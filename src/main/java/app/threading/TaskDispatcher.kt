package app.threading

/**
 * Runs tasks on the main thread or in the background.
 */
interface TaskDispatcher {
    fun executeOnMain(runnable: Runnable)

    fun executeInBackground(runnable: Runnable)
}
