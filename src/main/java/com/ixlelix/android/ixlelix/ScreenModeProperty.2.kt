/*
 * Delegate for the SignUpActivity screen mode. After every assignment, including one that repeats
 * the current value, it calls back into the activity so the layout is shown again for the new
 * mode.
 */
package com.ixlelix.android.ixlelix

import com.ixlelix.android.ixlelix.LoginActivity.Companion.ScreenMode
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Re-applies the sign-up layout whenever the screen mode changes.
class ScreenModeProperty(
    initialValue: ScreenMode,
    private val activity: SignUpActivity,
) : ObservableProperty<ScreenMode>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: ScreenMode,
        newValue: ScreenMode,
    ) {
        SignUpActivity.onScreenModeChanged(activity, newValue)
    }
}
