/*
 * Turns an optional color mode setting into "DARK" or "LIGHT". When the setting is SYSTEM or null,
 * the night flag of the current activity's configuration decides.
 */
package com.raltetia.roktsdk

import android.content.res.Configuration
import com.raltetia.core.models.ColorMode

internal class DeviceConfigurationProvider(
    private val applicationStateRepository: ApplicationStateRepository
) {

    fun getColorMode(colorMode: ColorMode?): String {
        if (colorMode == ColorMode.SYSTEM || colorMode == null) {
            // With no live activity, uiMode falls back to 0, so the result is "LIGHT".
            val uiMode = applicationStateRepository.currentActivity.get()?.resources?.configuration?.uiMode ?: 0
            return if ((uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) "DARK" else "LIGHT"
        }

        return if (colorMode == ColorMode.DARK) "DARK" else "LIGHT"
    }
}
