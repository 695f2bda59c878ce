/*
 * Supplies executors. The direct one runs each task synchronously on the calling thread; the
 * serial one is a wrapper built around a given executor.
 */
package executor;

import java.util.concurrent.Executor;

public abstract class Executors2 {
    public static Executor directExecutor() {
        return DirectExecutor.INSTANCE;
    }

    private enum DirectExecutor implements Executor {
        INSTANCE;

        @Override
        public void execute(Runnable command) {
            // The task runs inline, so any exception it throws reaches the caller of execute.
            command.run();
        }
    }


    public static Executor serialExecutor(Executor executor) {
        return new SerialExecutor(executor);
    }


}
