package com.ixlelix.android.util

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/**
 * Runs onBack instead of the default back handling while the activity is at least started.
 */
fun ComponentActivity.registerBackCallback(onBack: () -> Unit) {
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBack()
    })
}

@JvmName("registerBackCallbackOf")
fun registerBackCallback(activity: ComponentActivity, onBack: () -> Unit) = activity.registerBackCallback(onBack)
