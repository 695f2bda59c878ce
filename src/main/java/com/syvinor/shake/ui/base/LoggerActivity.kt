/*
 * Wraps AppCompatActivity so that subclasses write a ShakeLogger debug line for seven lifecycle
 * callbacks, each time after the superclass call. The layout id goes straight to the
 * AppCompatActivity constructor. Every message names ShakeActivity whatever the subclass is, so
 * the log lines don't say which screen produced them.
 */
package com.syvinor.shake.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.syvinor.shake.internal.ShakeLogger

/**
 * Base activity that logs its lifecycle callbacks.
 */
open class LoggerActivity(layout: Int) : AppCompatActivity(layout) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ShakeLogger.logDebug("ShakeActivity onCreate called")
    }

    override fun onStart() {
        super.onStart()
        ShakeLogger.logDebug("ShakeActivity onStart called")
    }

    override fun onStop() {
        super.onStop()
        ShakeLogger.logDebug("ShakeActivity onStop called")
    }

    override fun onDestroy() {
        super.onDestroy()
        ShakeLogger.logDebug("ShakeActivity onDestroy called")
    }

    override fun onResume() {
        super.onResume()
        ShakeLogger.logDebug("ShakeActivity onResume called")
    }

    override fun onPause() {
        super.onPause()
        ShakeLogger.logDebug("ShakeActivity onPause called")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        ShakeLogger.logDebug("ShakeActivity onSaveInstanceState called")
    }
}
