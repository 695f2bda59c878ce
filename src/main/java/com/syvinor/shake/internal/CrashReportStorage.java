/*
 * Stores crash reports through CrashReportSerializer in the app-private "crash" directory, reads
 * back report.object from there, and gives the path for a video.mp4 beside it, plus a
 * shared-preferences flag on whether to send video. Each file method catches its exceptions, logs
 * them and returns null or false instead.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.ShakeReport;

import java.io.File;

public class CrashReportStorage {

    private final Context context;
    private final CrashReportSerializer serializer;

    public CrashReportStorage(Context context, CrashReportSerializer serializer) {
        this.context = context;
        this.serializer = serializer;
    }

    /**
     * Failures are logged and dropped, so the caller gets no sign that nothing was written.
     */
    public void saveReport(ShakeReport report) {
        try {
            serializer.save(report, getCrashDir());
        } catch (Exception e) {
            ShakeLogger.logDebug("Failed to set crash report.");
        }
    }

    public File getRecordingFile() {
        try {
            return new File(getCrashDir(), "video.mp4");
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Failed to get recording file.", e);
        }

        return null;
    }

    /**
     * The file is deleted only after a successful load, so a successful read consumes the report;
     * if loading throws, the file stays and null is returned.
     */
    public ShakeReport loadCrashReport() {
        ShakeReport report = null;
        try {
            report = serializer.load(getCrashFile());
            deleteCrashReport();
        } catch (Exception e) {
            ShakeLogger.logDebug("Failed to set crash report.");
        }
        return report;
    }

    public void setSendVideo(boolean sendVideo) {
        SharedPrefsHelper.putBooleanSync(context, "sendVideo", sendVideo);
    }

    public boolean shouldSendVideo() {
        boolean sendVideo = SharedPrefsHelper.getBoolean2(context, "sendVideo");
        return sendVideo;
    }

    public void deleteCrashReport() {
        try {
            File crashFile = getCrashFile();
            if (crashFile.exists()) {
                crashFile.delete();
            }
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Failed to delete crash file", e);
        }
    }

    public boolean hasCrashReport() {
        try {
            File crashFile = getCrashFile();
            return crashFile.exists();
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Failed to check crash presence.", e);
            return false;
        }
    }

    public File getCrashDir() {
        File dir = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE; mkdirs creates the directory when it is missing.
            dir = context.getDir("crash", 0);
            dir.mkdirs();
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Failed to get crash dir.", e);
        }
        return dir;
    }

    public File getCrashFile() {
        try {
            return new File(getCrashDir(), "report.object");
        } catch (Exception e) {
            ShakeLogger.logDebugWithThrowable("Failed to get crash file.", e);
        }
        return null;
    }

}
