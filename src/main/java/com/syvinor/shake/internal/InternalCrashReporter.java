/*
 * Packs a device-information text file and a copy of the log file from LogFiles into a zip inside
 * the crashes directory, then returns that zip. createCrashReport writes both temporary files into
 * the cache directory and zips them into the file named by CrashFileUtils. Any exception along the
 * way is logged and turns into a null result. The device text is rendered from the DeviceInfo
 * given to the constructor.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.Permission;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class InternalCrashReporter {

    private final Context context;
    private final DeviceInfo deviceInfo;

    public InternalCrashReporter(Context context, DeviceInfo deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    public File createCrashReport(String throwableName) {
        try {
            // Also creates the crashes directory, and needs a client id of at least three
            // characters, otherwise substring throws and the method returns null.
            File crashFile = CrashFileUtils.getCrashFile(context, throwableName);

            // Fixed names, so each call reuses the same two paths in the cache directory.
            File logsFile = new File(context.getCacheDir(), "logs.txt");
            File infoFile = new File(context.getCacheDir(), "info.txt");

            // writeDeviceInfo swallows its own errors, so a failed write can still lead to a zip
            // whose info.txt is empty or left over from an earlier call; anything thrown from
            // writeLogs is caught below.
            writeDeviceInfo(infoFile);
            writeLogs(logsFile);

            String[] files = {infoFile.getAbsolutePath(), logsFile.getAbsolutePath()};

            ZipUtils.zipFiles(files, crashFile.getAbsolutePath());

            return crashFile;
        } catch (Exception e) {
            ShakeLogger.logDebug("Could not create internal crash report");
            // Callers must be ready for a null file.
            return null;
        }
    }

    private void writeDeviceInfo(File info) {
        try {
            FileOutputStream out = new FileOutputStream(info);
            OutputStreamWriter writer = new OutputStreamWriter(out);
            // OutputStreamWriter encodes with the platform default charset.
            writer.append(buildDeviceInfoText());
            // Closing the writer flushes its buffer and also closes the underlying stream.
            writer.close();

            out.flush();
            out.close();
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Produces one "Label: value" line per field, with memory and disk figures suffixed by MB,
     * then a "Permissions:" line followed by one line per permission holding its name, a space and
     * its state.
     */
    private StringBuilder buildDeviceInfoText() {
        StringBuilder deviceInfoText = new StringBuilder();

        deviceInfoText.append("DEVICE INFO");
        deviceInfoText.append("\n");
        deviceInfoText.append("Application ID: ");
        deviceInfoText.append(deviceInfo.getPackageName());
        deviceInfoText.append("\n");
        deviceInfoText.append("Device: ");
        deviceInfoText.append(deviceInfo.getDevice());
        deviceInfoText.append("\n");
        deviceInfoText.append("Locale: ");
        deviceInfoText.append(deviceInfo.getLocale());
        deviceInfoText.append("\n");
        deviceInfoText.append("Network type: ");
        deviceInfoText.append(deviceInfo.getNetworkType());
        deviceInfoText.append("\n");
        deviceInfoText.append("Os Version: ");
        deviceInfoText.append(deviceInfo.getOSVersion());
        deviceInfoText.append("\n");
        deviceInfoText.append("Screen Width: ");
        deviceInfoText.append(deviceInfo.getScreenWidth());
        deviceInfoText.append("\n");
        deviceInfoText.append("Screen Height: ");
        deviceInfoText.append(deviceInfo.getScreenHeight());
        deviceInfoText.append("\n");
        deviceInfoText.append("Available Memory: ");
        deviceInfoText.append(deviceInfo.getAvailableMemory());
        deviceInfoText.append("MB");
        deviceInfoText.append("\n");
        deviceInfoText.append("Used Memory: ");
        deviceInfoText.append(deviceInfo.getUsedMemory());
        deviceInfoText.append("MB");
        deviceInfoText.append("\n");
        deviceInfoText.append("Available Disk Space: ");
        deviceInfoText.append(deviceInfo.getAvailableDiskSpace());
        deviceInfoText.append("MB");
        deviceInfoText.append("\n");
        deviceInfoText.append("Used Disk Space: ");
        deviceInfoText.append(deviceInfo.getUsedDiskSpace());
        deviceInfoText.append("MB");
        deviceInfoText.append("\n");
        deviceInfoText.append("Used App Memory: ");
        deviceInfoText.append(deviceInfo.getAppUsedMemory());
        deviceInfoText.append("MB");
        deviceInfoText.append("\n");
        deviceInfoText.append("Permissions: ");
        deviceInfoText.append("\n");

        // An empty permission list leaves only the "Permissions:" header line.
        for (Permission permission : deviceInfo.getPermissions()) {
            deviceInfoText.append(permission.getName());
            deviceInfoText.append(" ");
            deviceInfoText.append(permission.getState());
            deviceInfoText.append("\n");
        }

        return deviceInfoText;
    }

    private void writeLogs(File logs) {
        // Copies the log file that LogFiles returns for this context into the cache file passed
        // in.
        File logFile = LogFiles.getLogFile(context);
        FileUtils.copyFile(logFile, logs, false);
    }
}
