/*
 * Runs Runnables on the thread of a given Android Handler by posting Messages whose callback is a
 * ScheduledRunnable, optionally marked asynchronous. Scheduler.schedule posts directly.
 * createWorker returns a HandlerWorker that tags each of its Messages with itself, so dispose can
 * remove all of them at once. Both paths pass the task through PluginHooks.onSchedule first and
 * route exceptions it throws to PluginHooks.onError.
 */
package scheduler;

import android.os.Handler;
import android.os.Message;

import disposables.Disposable;
import disposables.Disposables;

import java.util.concurrent.TimeUnit;

import reactive.Scheduler;

import plugins.PluginHooks;

final class HandlerScheduler extends Scheduler {
    private final Handler handler;
    private final boolean async;

    HandlerScheduler(Handler handler, boolean async) {
        super();
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        run = PluginHooks.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // The delay is converted to whole milliseconds, so sub-millisecond parts are dropped; for
        // example, 1500 microseconds becomes 1 ms.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable runnable;

        private volatile boolean disposed;

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void dispose() {
            // Only a Message that is still queued is removed; a task that is already running or
            // finished is unaffected.
            handler.removeCallbacks(this);

            disposed = true;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                PluginHooks.onError(t);
            }
        }
    }

    private static final class HandlerWorker extends Worker {
        private final Handler handler;
        private final boolean async;

        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // A disposed worker accepts no new task and returns an empty Disposable.
            if (disposed) {
                return Disposables.empty();
            }

            run = PluginHooks.onSchedule(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                // dispose's token-based removal may have run before this message was posted, so
                // the message is removed here by its Runnable instead.
                handler.removeCallbacks(scheduled);
                return Disposables.empty();
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            // The flag is set before removal, so a concurrent schedule sees it either at its start
            // or in the check after posting.
            disposed = true;
            handler.removeCallbacksAndMessages(this /* token */);
        }
    }
}
