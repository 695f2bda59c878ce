/*
 * Reads facts about the device and app (memory, storage, battery, network, NFC, display, locale
 * and permissions) from Android system services and returns each one as a plain value. Most
 * service handles are fetched once at construction from the given context and reused by the
 * getters. Keyguard, NFC and battery state are looked up on each call. The getters share no
 * mutable state, so they can be called in any order. Storage and RAM sizes are turned into
 * megabytes by integer division, which drops fractions.
 */
package com.syvinor.shake.internal.domain.models.deviceinfo

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.nfc.NfcManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.Process
import android.os.StatFs
import android.util.DisplayMetrics
import android.view.WindowManager
import com.syvinor.shake.internal.LocaleUtils
import com.syvinor.shake.internal.PermissionUtils
import com.syvinor.shake.internal.ShakeLogger
import com.syvinor.shake.internal.domain.models.Permission
import java.util.Locale
import java.util.TimeZone

internal class DeviceInfo(private val context: Context) {

    /**
     * The handles below are resolved once per instance; the window and Wi-Fi managers come from
     * the application context rather than the given context.
     */
    private val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    private val packageManager = context.packageManager

    private val windowManager =
        context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val wifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private val powerManager =
        context.getSystemService(Context.POWER_SERVICE) as PowerManager

    fun getAppUsedMemory(): Long {
        // Only the current process id is queried, so the loop sees a single entry and total ends
        // as that entry's private dirty plus clean size in kilobytes.
        val memoryInfo = activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))
        var total = 0
        for (item in memoryInfo) {
            total = item.totalPrivateDirty + item.totalPrivateClean
        }
        // Kilobytes become whole megabytes by integer division, e.g. 5000 KB gives 4.
        return (total / 1024).toLong()
    }

    @Suppress("SwallowedException")
    fun getAppVersion(): String {
        val result: String = try {
            packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        // A lookup failure or null versionName leaves an empty string, and a blank result falls
        // back to 1.0.0 after trimming spaces and control characters.
        return if (result.trim { it <= ' ' } == "") "1.0.0" else result
    }

    fun getAuthentication(): Int {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Returns 1 when the keyguard is secure, otherwise 0.
        return if (keyguardManager.isKeyguardSecure) 1 else 0
    }

    fun getAvailableDiskSpace(): Long {
        // The external storage root is measured here, and total blocks times block size gives full
        // capacity, e.g. 1000000 blocks of 4096 bytes give 3906 MB.
        val stat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        val bytesTotal = stat.blockCountLong * stat.blockSizeLong
        return bytesTotal / 1048576
    }

    fun getAvailableMemory(): Long {
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // This is the device's total RAM in megabytes, not the amount still free.
        return memoryInfo.totalMem / 1048576
    }

    fun getBatteryLevel(): Float {
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing to later updates.
        val batteryStatus: Intent? =
            IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
                context.registerReceiver(null, ifilter)
            }
        val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: 0
        val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: 0
        // The result is a fraction rather than a percentage, e.g. level 45 and scale 100 give
        // 0.45.
        return level / scale.toFloat()
    }

    fun getBatteryStatus(): Int {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus = context.registerReceiver(null, ifilter)
        // Returns the BatteryManager status code, 1 if the extra is absent, or 0 when no battery
        // intent is available.
        return batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, 1) ?: 0
    }

    fun getBuildVersion(): String {
        return try {
            // longVersionCode is returned as text; any failure is logged and yields "0".
            packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString()
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed retrieving build version", e)
            "0"
        }
    }

    fun getDensity(): Int {
        return context.resources.displayMetrics.densityDpi
    }

    fun getDevice(): String {
        return Build.MANUFACTURER + " " + Build.MODEL
    }

    fun getFontScale(): Float {
        return context.resources.configuration.fontScale
    }

    fun getFreeDiskSpace(): Long {
        val stat = StatFs(Environment.getExternalStorageDirectory().absolutePath)
        // Only blocks available to this app are counted, converted to megabytes in the same way as
        // the capacity getter.
        val bytesAvailable = stat.availableBlocksLong * stat.blockSizeLong
        return bytesAvailable / 1048576
    }

    fun getLocale(): String {
        val locale = Locale.getDefault()
        return LocaleUtils.toLocaleString(locale)
    }

    fun getNetworkType(): String {
        // Check if there is any transport
        val network = connectivityManager.activeNetwork
            ?: return NetworkType.OFFLINE.value

        // Check capabilities of the network
        val capabilities = connectivityManager.getNetworkCapabilities(network)
            ?: return NetworkType.OFFLINE.value

        // Check for known transports WiFi / Cellular
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.WIFI.value
        }

        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports
        // Wi-Fi, while cellular alone returns the string "0".
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "0"
        }

        // Any other transport, such as ethernet, is reported the same way as no network.
        return NetworkType.OFFLINE.value
    }

    fun getNfcStatus(): Int {
        val nfcManager = context.getSystemService(Context.NFC_SERVICE) as NfcManager
        val nfcAdapter = nfcManager.defaultAdapter
            ?: // NFC not supported.
            return NFC_STATUS_NOT_SUPPORTED

        // Enabled maps to 1 and disabled to 2, so 0 comes only from a missing adapter.
        return if (nfcAdapter.isEnabled) {
            NFC_STATUS_ENABLED
        } else if (!nfcAdapter.isEnabled) {
            NFC_STATUS_DISABLED
        } else {
            NFC_STATUS_NOT_SUPPORTED
        }
    }

    fun getOS(): String {
        return "Android"
    }

    fun getOSVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getOrientation(): Int {
        // Returns the default display's Surface rotation constant, from 0 to 3 for 0, 90, 180 and
        // 270 degrees.
        return windowManager.defaultDisplay.rotation
    }

    fun getPackageName(): String {
        return context.packageName
    }

    fun getPermissions(): ArrayList<Permission> {
        return PermissionUtils.getDangerousPermissions(context)
    }

    fun getPlatform(): String {
        return "Android"
    }

    fun getSSID(): String {
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)

        // The SSID is read only from the active network's Wi-Fi transport info; a missing,
        // non-Wi-Fi or unreadable network yields an empty string.
        var ssid = if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            val wifiInfo = capabilities.transportInfo as? WifiInfo
            wifiInfo?.ssid ?: ""

        } else {
            ""
        }

        // The platform's placeholder for an SSID it cannot reveal is reported as empty.
        if (UNKNOWN_SSID == ssid) {
            ssid = ""
        }

        // Removes the quotes the platform puts around UTF-8 names, e.g. "Home" becomes Home.
        return ssid.replace("\"", "")
    }

    fun getScreenHeight(): String {
        // These are the current window bounds in pixels, which can be smaller than the physical
        // display, for example in multi-window mode.
        return windowManager.currentWindowMetrics.bounds.height().toString()
    }

    fun getScreenWidth(): String {
        return windowManager.currentWindowMetrics.bounds.width().toString()
    }

    fun getTimeZone(): String {
        return TimeZone.getDefault().id
    }

    fun getUsedDiskSpace(): Long {
        // Capacity minus the space available to the app, both in whole megabytes, e.g. 3906 - 1200
        // = 2706.
        return getAvailableDiskSpace() - getFreeDiskSpace()
    }

    fun getUsedMemory(): Double {
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // Each term is truncated to megabytes before the subtraction, e.g. 3900 MB total and 1500
        // MB available give 2400.0.
        return (memoryInfo.totalMem / 1048576 - memoryInfo.availMem / 1048576).toDouble()
    }

    fun isPowerSaveModeEnabled(): Boolean {
        return powerManager.isPowerSaveMode
    }

    /**
     * These are the NFC codes returned by getNfcStatus, plus the placeholder SSID the platform
     * reports when the name is hidden.
     */
    companion object {
        private const val NFC_STATUS_NOT_SUPPORTED = 0
        private const val NFC_STATUS_ENABLED = 1
        private const val NFC_STATUS_DISABLED = 2
        private const val UNKNOWN_SSID = "<unknown ssid>"
    }

    /**
     * The same metrics object is filled twice, first with the usable height and then with the real
     * height; a positive difference counts as the bar height, e.g. 2400 real and 2280 usable give
     * 120, and otherwise the result is 0.
     */
    private fun getNavigationBarHeight(windowManager: WindowManager): Int {
        val metrics = DisplayMetrics()

        windowManager.defaultDisplay.getMetrics(metrics)
        val usableHeight = metrics.heightPixels

        windowManager.defaultDisplay.getRealMetrics(metrics)
        val realHeight = metrics.heightPixels

        return if (realHeight > usableHeight) realHeight - usableHeight else 0
    }

    @SuppressLint("DiscouragedApi")
    private fun hasNavBar(): Boolean {
        // The framework's config_showNavigationBar boolean is looked up by name; an id of 0 means
        // no such resource exists, so false is returned without reading it.
        val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && context.resources.getBoolean(id)
    }
}
