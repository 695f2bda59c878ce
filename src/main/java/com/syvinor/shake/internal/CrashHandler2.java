/*
 * Uncaught-exception handler that first passes the thread and throwable to an optional reporter,
 * then forwards them to an optional previous default handler. Either one may be left unset, and a
 * null one is simply skipped.
 */
package com.syvinor.shake.internal;

public class CrashHandler2 implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private CrashHandler reporter;

    public void setReporter(CrashHandler reporter) {
        this.reporter = reporter;
    }

    public void setDefaultHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (reporter != null) {
            reporter.handleException(t, e);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
