/*
 * Exposes a main-thread Scheduler backed by a Handler on the main Looper. SchedulerHooks may
 * replace it once at initialization and again on every mainThread call.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import reactive.Scheduler;

import hooks.SchedulerHooks;

public abstract class AndroidSchedulers {
    private static final Scheduler mainThreadScheduler = SchedulerHooks.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() {
            return MainThreadHolder.scheduler;
        }
    });

    public static Scheduler mainThread() {
        return SchedulerHooks.onMainThreadScheduler(mainThreadScheduler);
    }

    /**
     * This holder class defers creating the Handler until the scheduler is first needed.
     */
    private static abstract class MainThreadHolder {
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
