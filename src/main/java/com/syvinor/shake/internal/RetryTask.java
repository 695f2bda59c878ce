/*
 * Runs on a retry thread and posts a RetryStarter to the main handler, delayed by retryDelay
 * seconds converted to milliseconds.
 */
package com.syvinor.shake.internal;

class RetryTask implements Runnable {

    final long retryDelay;
    final String reportPath;

    RetryTask(long retryDelay, String reportPath) {
        this.retryDelay = retryDelay;
        this.reportPath = reportPath;
    }

    @Override
    public void run() {

        ShakeLogger.logDebug("Upload failed, retrying in " + retryDelay);

        ReportUploader.mainHandler.postDelayed(new RetryStarter(this), this.retryDelay * 1000);
        System.out.println();
    }
}
