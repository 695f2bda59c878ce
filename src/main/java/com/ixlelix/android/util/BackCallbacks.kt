package com.ixlelix.android.util

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

/**
 * Runs onBack instead of the default back handling while the activity is at least started. While onBack
 * runs the callback stands aside, so an onBack that asks the dispatcher for back gets the normal back
 * navigation (a fragment popped, else the activity closed) rather than itself again.
 */
fun ComponentActivity.registerBackCallback(onBack: () -> Unit) {
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            isEnabled = false
            try { onBack() } finally { isEnabled = true }
        }
    })
}

@JvmName("registerBackCallbackOf")
fun registerBackCallback(activity: ComponentActivity, onBack: () -> Unit) = activity.registerBackCallback(onBack)
