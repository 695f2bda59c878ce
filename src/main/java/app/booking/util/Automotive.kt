package app.booking.util

import android.content.pm.PackageManager

/**
 * True when the app runs on Android Automotive OS rather than on a phone.
 */
fun isAutomotive(packageManager: PackageManager): Boolean =
    packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)

val PackageManager.isAutomotive: Boolean
    @JvmName("isAutomotiveProperty") get() = isAutomotive(this)
