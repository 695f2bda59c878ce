/*
 * Locates the logs folder in the app's internal files directory, creating it if needed on each
 * call, and the logs.txt file inside it.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import java.io.File;

public abstract class LogFiles {

    public static File getLogFile(Context context) {
        return new File(getLogsDir(context), "logs.txt");
    }

    public static File getLogsDir(Context context) {
        File logsDir = new File(context.getFilesDir(), "logs");
        logsDir.mkdir();

        return logsDir;
    }
}
