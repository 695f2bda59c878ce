/*
 * Builds device identity strings from android.os.Build: a display name from manufacturer and
 * model, and the OS release.
 */
package com.raltetia.roktsdk

import android.os.Build
import com.raltetia.core.utilities.Utils

/* ktlint-disable */
internal object RoktBuildConfig {
    fun getDeviceName(): String {
        val manufacturer = getDeviceManufacturer()
        val model = getDeviceModel()
        // contains is case-sensitive, so a manufacturer repeated in different case is still
        // prefixed.
        return if (model.contains(manufacturer)) {
            Utils.safeCapitalize(model)
        } else {
            Utils.safeCapitalize(manufacturer) + " " + model
        }
    }

    fun getVersionRelease(): String {
        return Build.VERSION.RELEASE
    }

    private fun getDeviceManufacturer(): String {
        return Build.MANUFACTURER
    }

    private fun getDeviceModel(): String {
        return Build.MODEL
    }

}
/* ktlint-enable */
