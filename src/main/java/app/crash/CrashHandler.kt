/*
 * Keeps a bounded history of recorded screens and, as the process-wide uncaught exception handler,
 * handles crashes whose cause chain contains NullCheckException. The log methods wrap each object
 * in a ScreenEvent and append it to the shared events list under that list's lock. On a matching
 * crash it first checks the cache file for an identical summary written in the last five seconds.
 * If there is none, it logs the history, overwrites the file, starts the crash deep link and kills
 * the process. Other crashes, and repeats, go to the handler that was installed before this one.
 */
package app.crash

import android.content.Context
import android.content.Intent
import android.os.Process
import app.booking.util.NullCheckException
import app.booking.util.deepLinkIntent
import app.booking.util.formatIsoDate
import com.ixlelix.android.activity.BaseActivity
import com.ixlelix.android.fragment.BaseFragment
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import javax.inject.Inject

class CrashHandler @Inject constructor(private val appContext: Context) : Thread.UncaughtExceptionHandler {

    /**
     * This is read before the init block replaces the default, so it holds the previous handler
     * and not this one; declaring it after init would make uncaughtException call itself.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * Guarded by its own monitor; reads and writes synchronize on it.
     */
    private val events = ArrayList<ScreenEvent>()

    companion object {
        private const val MAX_EVENTS = 100
        // Trimming starts only above 110 events and cuts the list back to 100, so a full list
        // holds 100 to 110 entries; for example, the 111th add removes the 11 oldest.
        private const val MIN_DUMP_SIZE = MAX_EVENTS + 10
        // Window in milliseconds within which a crash with the same summary counts as a repeat.
        private const val SHORT_TIME_MILLIS = 5000
        private const val EXIT_CODE = 10
    }

    /** The kind of object an event was recorded for. */
    enum class EventSource {
        ACTIVITY, FRAGMENT, NAMED, UNKNOWN
    }

    /** A screen shown to the user, together with the time it was recorded. */
    abstract class ScreenEvent private constructor(
        val name: String,
        val source: EventSource,
        private val timestamp: Long = System.currentTimeMillis()
    ) {

        companion object {

            /**
             * The source comes from the object's runtime type, not from the event subclass, so an
             * ActivityEvent2 built from an object that is neither a BaseActivity nor a String gets
             * UNKNOWN, and a String always gets NAMED.
             */
            private fun resolveSource(o: Any): EventSource =
                when (o is String) {
                    true -> EventSource.NAMED
                    false -> when (o) {
                        is BaseActivity -> EventSource.ACTIVITY
                        is BaseFragment -> EventSource.FRAGMENT
                        else -> EventSource.UNKNOWN
                    }
                }

            /**
             * Strings are used as given; any other object is named by its fully qualified class
             * name.
             */
            private fun extractName(o: Any): String =
                if (o is String) o else o.javaClass.name
        }

        internal class UnknownEvent(obj: Any) : ScreenEvent(extractName(obj), resolveSource(obj))

        internal class NamedEvent(obj: Any) : ScreenEvent(extractName(obj), resolveSource(obj))

        internal class FragmentEvent(obj: Any) : ScreenEvent(extractName(obj), resolveSource(obj))

        internal class ActivityEvent2(obj: Any) : ScreenEvent(extractName(obj), resolveSource(obj))

        override fun toString(): String =
            "ScreenEvent.${this.javaClass.simpleName}, \tsource=$source, \tname=$name, time=${timestamp.formatIsoDate()}"
    }

    /**
     * Note: this makes the [CrashHandler] the default exception handler for all threads.
     **/
    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    private fun recordEvent(event: ScreenEvent) {
        synchronized(events) {
            events.add(event)
            if (events.size > MIN_DUMP_SIZE) {
                while (events.size > MAX_EVENTS) {
                    events.removeAt(0)
                }
            }
        }
    }

    private fun reportCrash(e: Throwable?) {
        logEventHistory(e)
        dumpEventHistory(e, getCrashFile())
    }

    private fun logEventHistory(e: Throwable?) {
        val message = StringBuilder("Screen event history:\n")

        synchronized(events) {
            for (event in events) {
                message.append(event.toString())
                message.append('\n')
            }
        }

        Timber.i(message.toString())
    }

    /**
     * Overwrites the file with one summary line, one line per event, a blank line and then the
     * throwable; isDuplicateCrash relies on the summary staying the first line. IO failures are
     * logged and swallowed.
     */
    private fun dumpEventHistory(e: Throwable?, file: File) {
        try {
            file.sink().buffer().use {
                val charset = Charset.defaultCharset()
                it.writeString(buildCrashSummary(), charset)
                synchronized(events) {
                    for (event in events) {
                        it.writeString("$event\n", charset)
                    }
                }
                it.writeString("\n", charset)

                if (e != null) {
                    // Written after the summary so that the first line of the file stays the
                    // summary.
                    it.writeString("Error occurred: \n\n$e\n\n", charset)
                }
            }

            Timber.i("Dump event list to file: ${file.path} - total events count: ${events.size}")
        } catch (ioException: IOException) {
            Timber.e(ioException, "Error dumping event history.")
        }
    }

    /**
     * Holds the lock because lastActivityName and lastFragmentName read events without locking.
     * For example, events A1, F1, A2 give "Crashed on: A2 -> F1", and NA stands in for a source
     * with no event.
     */
    private fun buildCrashSummary() = synchronized(events) {
        "Crashed on: ${lastActivityName()} -> ${lastFragmentName()}\n"
    }

    private fun lastActivityName(): String =
        events.lastOrNull { it.source == EventSource.ACTIVITY }?.name ?: "NA"

    private fun lastFragmentName(): String =
        events.lastOrNull { it.source == EventSource.FRAGMENT }?.name ?: "NA"

    /**
     * Returns true only when it has handled the crash itself; a null throwable or a cause chain
     * without NullCheckException gives false.
     */
    private fun redirectToCrashScreen(e: Throwable?): Boolean {
        if (e == null) {
            return false
        }

        if (isCausedBy(e, NullCheckException::class.java)) {
            // This must run before reportCrash, which rewrites the file it compares against.
            if (isDuplicateCrash()) {
                // the same crash was written within the last few seconds
                Timber.i("Error same as before with in defined(${SHORT_TIME_MILLIS / 1000.0}s) time seconds")
                return false
            } else {
                reportCrash(e)
                Timber.d(e)

                Timber.i("Redirecting to landing screen")
                // NEW_TASK is required when starting an activity from a non-activity Context such
                // as the application context.
                deepLinkIntent(appContext, "/crash").apply {
                    flags =
                        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }.also {
                    appContext.startActivity(it)
                }

                killProcess()
                return true
            }
        }

        return false
    }

    private fun isDuplicateCrash(): Boolean {
        try {
            // A repeat needs the current summary to equal the file's first line and the file to
            // have been modified less than 5000 ms ago. For example, a file written at t matches a
            // crash at t+3000 but not one at t+6000. A missing file makes readLastCrash return
            // null, so the comparison is false.
            return buildCrashSummary().trim() == readLastCrash()?.lines()?.firstOrNull()?.trim() &&
                (getCrashFile().lastModified() + SHORT_TIME_MILLIS) > System.currentTimeMillis()
        } catch (e: Exception) {
            Timber.e(e)
        }

        return false
    }

    private fun getCrashFile(): File =
        File(appContext.cacheDir, "chl-last.txt")

    /**
     * Reads the whole file as UTF-8 and returns null on any exception, including a missing file.
     */
    private fun readLastCrash(): String? {
        try {
            return getCrashFile().source().buffer().use { it.readUtf8() }
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }

    /**
     * Waits 200 ms and then kills this process; System.exit with EXIT_CODE follows the kill call.
     */
    private fun killProcess() {
        try {
            Thread.sleep(200)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        Process.killProcess(Process.myPid())
        System.exit(EXIT_CODE)
    }

    /**
     * Walks the cause chain recursively, matching e or any cause that is an instance of c,
     * subclasses included.
     */
    private fun isCausedBy(e: Throwable, c: Class<*>): Boolean {
        if (c.isInstance(e)) {
            return true
        }

        val cause = e.cause
        if (cause != null) {
            return isCausedBy(cause, c)
        }

        return false
    }

    /**
     * Records an activity event for [obj].
     */
    fun logActivity(obj: Any) {
        recordEvent(ScreenEvent.ActivityEvent2(obj))
    }

    /**
     * Records a fragment event for [obj].
     */
    fun logFragment(obj: Any) {
        recordEvent(ScreenEvent.FragmentEvent(obj))
    }

    /**
     * Records a named event for [obj].
     */
    fun logNamed(obj: Any) {
        recordEvent(ScreenEvent.NamedEvent(obj))
    }

    /**
     * Records an unknown event for [obj].
     */
    fun logUnknown(obj: Any) {
        recordEvent(ScreenEvent.UnknownEvent(obj))
    }

    /**
     * Falls back to the previous handler when the crash was not handled; if there was no previous
     * handler, nothing further happens here.
     */
    override fun uncaughtException(thread: Thread, e: Throwable?) {
        if (!redirectToCrashScreen(e)) {
            defaultHandler?.uncaughtException(thread, e)
        }
    }
}
