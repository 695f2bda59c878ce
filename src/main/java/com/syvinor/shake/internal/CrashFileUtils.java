/*
 * Locates internal crash zips in a "crashes" folder under the app's files directory, created on
 * demand, and names each zip from the crash name, the client id and the current time.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import java.io.File;

public abstract class CrashFileUtils {

    public static File getCrashesDir(Context context) {
        File crashDir = new File(context.getFilesDir(), "crashes");
        crashDir.mkdir();

        return crashDir;
    }

    public static File getCrashFile(Context context, String crashName) {
        return new File(getCrashesDir(context), buildCrashFileName(crashName));
    }

    /**
     * Pattern: "Android-" + crashName + "-" + first three client-id characters + "-" + current
     * time + "-SDK-" + fixed version + ".zip".
     */
    private static String buildCrashFileName(String crashName) {
        String fileName = "Android" + "-";
        fileName += crashName;
        fileName += "-";
        fileName += ShakeSettings.getClientId().substring(0, 3);
        fileName += "-";
        fileName += TimeFormatter.getCurrentTime();
        fileName += "-SDK-";
        fileName += "17.2.0";
        fileName += ".zip";

        return fileName;
    }
}
