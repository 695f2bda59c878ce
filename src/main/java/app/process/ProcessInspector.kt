/*
 * Describes this app's processes as ProcessInfo values, reading the ActivityManager's running list
 * filtered to the app's uid. currentProcess looks up the calling pid in that list and falls back
 * to a locally built entry when the pid is absent.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import lj.ProcessInfo

public object ProcessInspector {
    public fun forProcess(processName: String, pid: Int, importance: Int): ProcessInfo =
        createProcessInfo(processName = processName, pid = pid, importance = importance, isForeground = false)

    public fun createProcessInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isForeground: Boolean = false
    ): ProcessInfo =
        ProcessInfo.builder()
            .processName(processName)
            .pid(pid)
            .importance(importance)
            .isForeground(isForeground)
            .build()

    /**
     * The elvis applies to whichever branch runs, so a null name becomes an empty string.
     */
    private fun currentProcessName(): String =
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            Process.myProcessName()
        } else {
            Application.getProcessName()
        } ?: ""

    public fun getRunningProcesses(context: Context): List<ProcessInfo> {
        val uid = context.applicationInfo.uid
        val processName = context.applicationInfo.processName
        // A missing or non-ActivityManager service, or a null list, yields an empty list, so the
        // result is empty rather than a failure.
        val processes = (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses
            .orEmpty()

        // Only processes sharing the app's uid survive; each is marked foreground when its name
        // equals the application's declared process name, not by its importance.
        return processes.filterNotNull().filter {
            it.uid == uid
        }.map { appProcess ->
            ProcessInfo.builder()
                .processName(appProcess.processName)
                .pid(appProcess.pid)
                .importance(appProcess.importance)
                .isForeground(appProcess.processName == processName)
                .build()
        }
    }

    /**
     * The fallback entry carries importance 0 and isForeground false because nothing in the
     * running list describes it.
     */
    public fun currentProcess(context: Context): ProcessInfo {
        val pid = Process.myPid()
        return getRunningProcesses(context).find { process -> process.pid == pid }
            ?: createProcessInfo(processName = currentProcessName(), pid = pid)
    }
}
