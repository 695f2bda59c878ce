package com.ixlelix.android.activity

/**
 * An activity that shows the progress its fragments report (ProgressFragment).
 */
interface ProgressHost {
    fun updateProgress(progress: Int)
}
