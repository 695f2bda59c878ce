/*
 * Measures elapsed time per TimerKey through one shared instance: start records
 * SystemClock.uptimeMillis, and stop removes that entry and returns the difference.
 */
package app.util

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ElapsedTimeTracker private constructor() : FormViewModelFactory {
    private val startTimes = mutableMapOf<FormViewModelFactory.TimerKey, Long>()

    override fun start(
        key: FormViewModelFactory.TimerKey,
        allowRestart: Boolean
    ) {
        // Without allowRestart, a running timer keeps its first start time.
        if (allowRestart || !startTimes.containsKey(key))
            startTimes[key] = SystemClock.uptimeMillis()
    }

    override fun stop(key: FormViewModelFactory.TimerKey): Duration? {
        // Returns null for a key that was never started or is already stopped. For example, a
        // start at 1000 ms and a stop at 1250 ms give 250 ms.
        return startTimes.remove(key)?.let { startTime ->
            val endTime = SystemClock.uptimeMillis()
            (endTime - startTime)
                .toDuration(DurationUnit.MILLISECONDS)
        }
    }

    companion object {
        @JvmStatic
        val instance = ElapsedTimeTracker()
    }
}
