/*
 * Click listener that drops clicks arriving within debounceMillis of the last accepted one and
 * forwards the rest to onSafeClick.
 */
package com.syvinor.shake.internal

import android.os.SystemClock
import android.view.View

internal class SafeClickListener(
    private val debounceMillis: Int = 1000,
    private val onSafeClick: (View) -> Unit,
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // With 1000 ms, clicks at 5000, 5600 and 6100 run, are dropped and run; a dropped click
        // does not move the window.
        if ((currentTime - lastClickTime) < debounceMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
