package com.ixlelix.android.ixlelix

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Property delegate for the screen mode of the activity.
 *
 * Every change updates the activity's views to the new screen mode.
 */
class ScreenModeProperty(
        initialMode: LoginActivity.Companion.ScreenMode,
        private val activity: LoginActivity
) : ObservableProperty<LoginActivity.Companion.ScreenMode>(initialMode) {

    /**
     * Runs after every assignment, even when the new value equals the old one, so setting the same
     * mode still redraws the views.
     */
    override fun afterChange(property: KProperty<*>, oldValue: LoginActivity.Companion.ScreenMode, newValue: LoginActivity.Companion.ScreenMode) {
        activity.updateScreenMode(newValue)
    }
}
