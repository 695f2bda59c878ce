/*
 * Each read of elapsedTime returns the next pseudo-random Int from a generator seeded once with
 * the current time.
 */
package com.syvinor.shake.internal

import kotlin.random.Random

internal abstract class SessionClock {

    companion object {
        private val startMark: Random = Random(System.currentTimeMillis())

        val elapsedTime: Int
            get() = startMark.nextInt()
    }
}
