/*
 * Runs on the main handler once the retry delay has passed, starts the upload task for the saved
 * report, then quits the thread currently held in retryThread.
 */
package com.syvinor.shake.internal;

class RetryStarter implements Runnable {

    final RetryTask retryTask;

    RetryStarter(RetryTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void run() {
        // Start the retry upload
        new ReportUploader.RetryUploadTask(retryTask.reportPath, retryTask.retryDelay).execute(new Void[0]);

        // Stop handler thread
        ReportUploader.retryThread.quit();
    }
}
