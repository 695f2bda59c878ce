/*
 * Uploads bug reports that are first persisted on disk, one folder per report under the app's
 * "reports" directory, so a report survives a failed upload. uploadReport sends the screenshot,
 * then the video, then each attached file, and finally the report carrying their remote URLs,
 * re-saving the report with its progress after a partial failure. Failures while connected go to
 * scheduleRetry: a RetryTask on a new RetryThread posts a delayed RetryStarter to mainHandler,
 * which starts a RetryUploadTask whose failure schedules again. The static fields are shared by
 * all instances and tasks.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.syvinor.shake.internal.domain.models.RemoteShakeFile;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.report.ShakeFile;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;

public class ReportUploader {

    /**
     * Must be assigned before any upload, sync or retry task finishes, since each of them calls
     * onReportUploadFinished on it without a null check.
     */
    public static ActivityTracker uploadScheduler;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * first initializes this class; delayed RetryStarter runnables run there and
     * cancelPendingUploads removes them.
     */
    final static Handler mainHandler = new Handler();
    private static final CrashReportSerializer reportStorage = new CrashReportSerializer();
    /**
     * Last delay in seconds per report path, written from both background and main threads, hence
     * the synchronized wrapper. onRetryResult adds an entry when a retry fails and removes it when
     * the retry succeeds.
     */
    private final static Map retryDelays = Collections.synchronizedMap(new HashMap());

    private final Context context;

    /**
     * Holds only the most recently created retry thread; each scheduleRetry call replaces it.
     */
    static RetryThread retryThread;

    private static class ReportUploadTask extends AsyncTask {

        private final ShakeReport report;
        private final ShakeReportCallback callback;
        private final WeakReference contextRef;

        ReportUploadTask(Context context, ShakeReport report, ShakeReportCallback callback) {
            contextRef = new WeakReference(context);

            this.report = report;
            this.callback = callback;
        }

        /**
         * With the context gone, nothing is saved and a failure is returned, so the callback gets
         * onFailure; otherwise the report is written to a new folder before any network call.
         */
        protected ReportUploadResult uploadInBackground(Void... voids) {
            ShakeLogger.logInfo("Sending report...");
            ShakeLogger.logDebug(report.toString());

            if (contextRef.get() != null) {
                File dir = getReportDir((Context) contextRef.get());


                // Report gets saved locally so that we can later restore it if it fails to upload
                File reportDir = reportStorage.save(report, dir);
                // The path returned by save is what uploadReport loads now and what a retry later
                // reloads.
                ReportUploadResult uploadResult = uploadReport(reportDir);

                // Offline failures are not retried here; the saved report stays on disk for a
                // later syncTickets.
                if (!uploadResult.isSuccessful() && NetworkUtils.isConnected((Context) contextRef.get())) {
                    scheduleRetry(reportDir);
                }

                return uploadResult;
            } else {
                return new ReportUploadResult(false, "");
            }
        }

        protected void onUploadResult(ReportUploadResult result) {
            super.onPostExecute(result);

            // Runs on the main thread for success and failure alike.
            uploadScheduler.onReportUploadFinished();

            // Pass uploading Ticket result
            if (result.isSuccessful()) {
                // Success also covers a report that could not be loaded and 403 or 413 responses,
                // all of which carry an empty id to onSuccess.
                ShakeLogger.logInfo("Report uploaded successfully.");

                // Notify the callback with the report id
                if (callback != null) {
                    callback.onSuccess(result.getId());
                }

            } else {
                if (callback != null) {
                    callback.onFailure();
                }

                ShakeLogger.logInfo("Failed uploading report.");
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return uploadInBackground((Void[])objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            onUploadResult((ReportUploadResult) result);
        }
    }

    /**
     * Uploads every saved report in turn on one background thread, with no callback; results only
     * drive logging and retry scheduling.
     */
    private static class TicketSyncTask extends AsyncTask {

        private final WeakReference contextRef;

        TicketSyncTask(Context context) {
            contextRef = new WeakReference(context);
        }

        protected Void syncInBackground(Void... voids) {

            ShakeLogger.logDebug("Syncing tickets...");

            if (contextRef.get() != null) {
                ShakeLogger.logDebug("Pending reports: " + countPendingReports((Context) contextRef.get()));

                // Each entry of the reports directory is treated as one report folder, and entries
                // without a report.object file are skipped.
                File[] reports = ReportUploader.getReportsDirectory((Context) contextRef.get()).listFiles();

                if (reports != null) {

                    for (File file : reports) {

                        File reportFile = new File(file, "report.object");

                        if (reportFile.exists()) {

                            ReportUploadResult result = uploadReport(reportFile);

                            // Called once per attempted report, whatever the outcome.
                            uploadScheduler.onReportUploadFinished();

                            if (!result.isSuccessful() && NetworkUtils.isConnected((Context) contextRef.get())) {
                                ShakeLogger.logInfo("Failed uploading report.");
                                scheduleRetry(reportFile);
                            }

                            if (result.isSuccessful()) {
                                ShakeLogger.logInfo("Report uploaded successfully.");
                            }
                        }
                    }
                }
            }

            ShakeLogger.logDebug("Tickets synced.");

            return null;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return syncInBackground((Void[])objects);
        }
    }

    // Handles report upload retries after failing to upload
    static class RetryUploadTask extends AsyncTask {

        /**
         * reportPath is the key used in retryDelays, and retryDelay is the delay this attempt
         * waited, which is stored back on failure so the next wait doubles.
         */
        private final String reportPath;
        private final Long retryDelay;

        RetryUploadTask(String reportPath, Long retryDelay) {
            this.reportPath = reportPath;
            this.retryDelay = retryDelay;
        }

        protected ReportUploadResult retryInBackground(Void... voids) {
            ShakeLogger.logInfo("Retrying sending report...");

            // Retrying to upload the locally saved report
            return uploadReport(new File(reportPath));
        }

        protected void onRetryResult(ReportUploadResult result) {
            super.onPostExecute(result);
            uploadScheduler.onReportUploadFinished();

            if (!result.isSuccessful()) {
                ShakeLogger.logInfo("Failed uploading report.");
                // Example: an attempt that waited 10 seconds stores 10, so scheduleRetry makes the
                // next wait 20, then 40, and so on.
                retryDelays.put(reportPath, retryDelay);
                scheduleRetry(new File(reportPath));
            } else {
                ShakeLogger.logInfo("Report uploaded successfully.");

                // Report was uploaded, removing path and delay
                retryDelays.remove(reportPath);
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return retryInBackground((Void[])objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            onRetryResult((ReportUploadResult) result);
        }
    }

    /**
     * Looper thread whose only job is to run a RetryTask, which forwards the retry to mainHandler.
     */
    static class RetryThread extends HandlerThread {
        private Handler handler;

        public RetryThread(String name) {
            super(name);
        }

        /**
         * Must run after start(); getLooper() waits until the looper is ready, and post() depends
         * on the handler created here.
         */
        public void initHandler() {
            handler = new Handler(getLooper());
        }

        public void post(Runnable r){
            handler.post(r);
        }
    }

    public void syncTickets() {
        // Pending retries are cleared before the sync walks every saved report, which includes the
        // reports those retries would have uploaded.
        cancelPendingUploads(context);

        new TicketSyncTask(context).execute(new Void[0]);
    }

    // Clears all pending report upload retries
    private void cancelPendingUploads(Context context) {
        // Acts only when the reports directory has entries; with none, queued callbacks and stored
        // delays are left untouched.
        if (countPendingReports(context) > 0) {
            ShakeLogger.logDebug("Stopping all pending report upload tasks and resetting retries count.");

            // Clear any callbacks or queued messages on the main thread
            mainHandler.removeCallbacksAndMessages(null);

            // Quit the retry thread
            if (retryThread != null) {
                retryThread.quit();
            }

            // Resetting the delays makes the next failure of each report start again at a
            // 10-second wait.
            retryDelays.clear();
        }
    }

    static File getReportDir(Context context) {
        File dir = createReportDir(context);
        return dir;
    }

    /**
     * Counts every entry in the reports directory, not only folders holding a report file; a null
     * context counts as zero.
     */
    private static int countPendingReports(Context context) {
        if (context == null) {
            return 0;
        }

        int count = 0;
        File[] files = getReportsDirectory(context).listFiles();

        if (files != null) {
            count = files.length;
        }

        return count;
    }

    /**
     * Delay trace: no stored entry gives 5, doubled to 10, so the first retry waits 10 seconds,
     * and a stored 10 gives 20. Only onRetryResult stores delays, so failures from
     * uploadInBackground or a sync start at 10 unless an entry already exists for that path.
     */
    private static void scheduleRetry(File reportDir) {
        String reportPath = reportDir.getAbsolutePath();

        Long retryDelay = (Long) retryDelays.get(reportPath);
        if (retryDelay == null) {
            retryDelay = 5L;
        }

        retryDelay = retryDelay + retryDelay;

        // A new thread is created for every retry; RetryStarter later quits whichever thread this
        // field holds when it runs.
        retryThread = new RetryThread("RetryWorkerThread");
        RetryTask retryTask = new RetryTask(retryDelay, reportPath);

        // start() has to come before initHandler(), which needs the thread's looper.
        retryThread.start();
        retryThread.initHandler();

        // Post the task to handler
        retryThread.post(retryTask);
    }

    private static void deleteReportFolder(File reportFile) {
        File reportFolder = reportFile.getParentFile();

        FileUtils.deleteFile(reportFolder, false);
    }

    /**
     * The folder name is "report" followed by the value from FileUtils.getCurrentTimeMillis();
     * mkdirs also creates the reports directory if needed.
     */
    private static File createReportDir(Context context) {
        String timestamp = FileUtils.getCurrentTimeMillis();
        File reportsDir = getReportsDirectory(context);
        // Create a report folder inside parent folder
        File reportDir = new File(reportsDir, "report" + timestamp);
        reportDir.mkdirs();
        return reportDir;
    }

    /**
     * Returns success when the report is sent or deliberately dropped (not loadable, 403 or 413)
     * and failure otherwise. Failures after a media, file or report response, or from an
     * exception, re-save the report with the progress so far; a missing repository or a null
     * report call returns without re-saving.
     */
    private static ReportUploadResult uploadReport(File reportFile) {
        ShakeReport report = reportStorage.load(reportFile);

        if (report == null) {
            // Cannot upload non existing report
            // Returning true to remove report from outbox
            FileUtils.deleteFile(reportFile.getParentFile(), false);
            return new ReportUploadResult(true, "");
        }

        // Looked up on each attempt; a null repository gives a failure that callers may retry.
        TicketRepository ticketRepository = ServiceLocator2.getTicketRepository();
        if (ticketRepository == null) {
            return new ReportUploadResult(false, "");
        }

        // Any exception, including network errors from execute(), reaches the catch below, which
        // re-saves the report.
        try {
            // Screenshot gets uploaded first, it produces an URL is used as a reference
            if (!TextUtils.isEmpty(report.getLocalScreenshot())) {

                File localScreenshotFile = new File(report.getLocalScreenshot());
                // execute() runs the request synchronously, so this method has to run off the main
                // thread, as the AsyncTasks here do.
                Response screenshotResponse = ticketRepository.uploadFile(localScreenshotFile).execute();

                // Only proceed if screenshot was successfully uploaded
                if (screenshotResponse.isSuccessful()) {
                    String remoteScreenshot = null;

                    // Getting remote URL of the uploaded screenshot
                    if (screenshotResponse.body() != null) {
                        RemoteUrl responseBody = (RemoteUrl) screenshotResponse.body();
                        remoteScreenshot = responseBody.getUrl();
                    }

                    // Set screenshot local and remote URLs
                    report.setLocalScreenshot("");
                    // Clearing the local path records progress: if a later step fails,
                    // restoreReport saves this state and the retry skips the screenshot. A null
                    // body leaves the remote URL null.
                    report.setRemoteScreenshot(remoteScreenshot);
                }
                // Local screenshot is too big, reset local path so we can continue upload
                else if (screenshotResponse.code() == 413) {
                    report.setLocalScreenshot("");
                } else {
                    // If screenshot wasn't uploaded, retry to upload whole report in progress
                    restoreReport(reportFile, report);
                    return new ReportUploadResult(false, "");
                }
            }

            // Video gets uploaded next, it produces an URL is used as a reference
            if (!TextUtils.isEmpty(report.getLocalVideo())) {

                File localVideoFile = new File(report.getLocalVideo());
                Response videoResponse = ticketRepository.uploadFile(localVideoFile).execute();

                // Only proceed if video was successfully uploaded
                if (videoResponse.isSuccessful()) {
                    String remoteVideo = null;

                    // Getting the remote URL of the uploaded video
                    if (videoResponse.body() != null) {
                        RemoteUrl responseBody = (RemoteUrl) videoResponse.body();
                        remoteVideo = responseBody.getUrl();
                    }

                    // Set video local and remote URLs
                    report.setLocalVideo("");
                    report.setRemoteVideo(remoteVideo);
                }
                // Local video is too big, reset local path so we can continue upload
                else if (videoResponse.code() == 413) {
                    report.setLocalVideo("");
                } else {
                    // If video wasn't uploaded, retry to upload whole report in progress
                    restoreReport(reportFile, report);
                    return new ReportUploadResult(false, "");
                }
            }

            // The iterators let the loop remove handled local files and add remote entries while
            // walking the lists.
            ListIterator<ShakeFile> localFilesIterator = report.getLocalFiles().listIterator();
            ListIterator<RemoteShakeFile> remoteFilesIterator = report.getRemoteFiles().listIterator();

            while (localFilesIterator.hasNext()) {
                Response response = ticketRepository.uploadFile(localFilesIterator.next().getFile()).execute();

                // Only proceed if file was successfully uploaded
                if (response.isSuccessful()) {
                    String remoteFile = null;

                    // Getting the remote URL of the uploaded file
                    if (response.body() != null) {
                        RemoteUrl responseBody = (RemoteUrl) response.body();
                        remoteFile = responseBody.getUrl();
                    }

                    localFilesIterator.remove();
                    // ListIterator.add inserts before a cursor that starts at 0 and advances with
                    // each add, so existing remote [r0] plus uploads a and b becomes [a, b, r0].
                    remoteFilesIterator.add(new RemoteShakeFile(remoteFile));
                }
                // Local file is too big, remove it and continue upload without attaching it
                else if (response.code() == 413) {
                    localFilesIterator.remove();
                } else {
                    // If file wasn't uploaded, retry to upload whole report in progress
                    restoreReport(reportFile, report);
                    return new ReportUploadResult(false, "");
                }
            }

            // Report gets uploaded last, so we can attach screenshot and video URLs
            Call reportCall = ticketRepository.sendReport(report);

            if (reportCall == null) {
                // No call could be created
                return new ReportUploadResult(false, "");
            }

            Response reportResponse = reportCall.execute();

            // Only proceed if report was successfully uploaded
            if (reportResponse.isSuccessful()) {
                // If report was successfully uploaded, remove it from local storage
                FileUtils.deleteFile(reportFile.getParentFile(), false);

                IssueType chatNotifier = ServiceLocator2.getIssueType();
                if (chatNotifier != null) {
                    chatNotifier.update(null);
                }

                // The body is read only after the local folder is deleted; an unreadable id still
                // yields success with an empty id.
                String reportId = extractReportId(reportResponse);

                return new ReportUploadResult(true, reportId);
            }
            // If account is archived, delete the report
            else if (reportResponse.code() == 403) {
                // Counted as success, so no retry is scheduled and the callback gets onSuccess.
                archiveReport(reportFile);
                return new ReportUploadResult(true, "");
            }
            else if (reportResponse.code() == 413) {
                // A 413 on the report itself drops the whole folder and counts as success, so
                // nothing retries it.
                deleteReportFolder(reportFile);
                return new ReportUploadResult(true, "");
            }
            else {
                restoreReport(reportFile, report);
                return new ReportUploadResult(false, "");
            }
        } catch (Exception e) {
            // Re-saving keeps any local paths cleared and remote URLs recorded before the
            // exception, so a retry resumes from there.
            restoreReport(reportFile, report);
            return new ReportUploadResult(false, "");
        }
    }

    /**
     * Uses ShakeSettings.getContext() rather than this instance's context.
     */
    public void upload(ShakeReport report, ShakeReportCallback callback) {
        new ReportUploadTask(ShakeSettings.getContext(), report, callback).execute(new Void[0]);
    }

    private static void archiveReport(File reportFile) {
        //set archived
        ShakeSettings.setArchived(true);
        // Persists the flag under "is_archived" alongside the in-memory setting.
        SharedPrefsHelper.putBoolean2(ShakeSettings.getContext(), "is_archived", true);
        //delete the report
        FileUtils.deleteFile(reportFile.getParentFile(), false);
    }

    /**
     * Stores a report without uploading it; syncTickets and getPendingReports later find it in the
     * reports directory.
     */
    public void saveReport(ShakeReport report) {
        File reportDir = createReportDir(context);
        reportStorage.save(report, reportDir);
    }

    // Extracts report ID from passed report response
    private static String extractReportId(Response response) {
        // Example: a body of {"id":"42"} gives "42"; a body without an id, a non-JSON body or a
        // read error gives an empty string.
        try {
            if (response.body() != null) {
                ResponseBody responseBody = (ResponseBody) response.body();
                String responseStr = responseBody.string();

                return new JSONObject(responseStr).optString("id", "");
            }
        } catch (Exception e) {
            // Ignore
        }

        return "";
    }

    /**
     * Loads each saved report without uploading; entries for which load returns null are skipped.
     */
    public List getPendingReports() {
        List reports = new ArrayList();
        File[] files = ReportUploader.getReportsDirectory(context).listFiles();

        if (files != null) {
            for (File file : files) {
                File reportFile = new File(file, "report.object");
                ShakeReport report = reportStorage.load(reportFile);

                if (report != null) {
                    reports.add(report);
                }
            }
        }

        return reports;
    }

    /**
     * Deleting the old file and saving into the same folder replaces the stored report with its
     * updated state, so cleared local paths and recorded remote URLs carry into the next attempt.
     */
    private static void restoreReport(File oldReportFile, ShakeReport report) {
        File reportDirectory = oldReportFile.getParentFile();

        // Delete old failed report
        oldReportFile.delete();

        // Save the report again into its directory
        reportStorage.save(report, reportDirectory);
    }

    /**
     * getDir with mode 0, private, creates the directory if missing; every report folder lives
     * inside it.
     */
    public static File getReportsDirectory(Context context) {
        String reportsDirName = "reports";
        File reportsDir = context.getDir(reportsDirName, 0);
        reportsDir.mkdirs();
        return reportsDir;
    }

    public ReportUploader(Context context) {
        this.context = context;
    }
}
