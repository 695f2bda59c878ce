/*
 * Turns a ShakeReport into a pretty-printed JSON object that maps localized labels to readable
 * device and app details. run() returns an empty string when params is null; otherwise
 * buildInfoMap calls one format helper per field and Gson serializes the resulting map. The
 * LinkedHashMap keeps insertion order, so the JSON lists the OS first and the SDK version last.
 */
package com.syvinor.shake.internal

import android.content.Context
import com.google.gson.GsonBuilder
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.deviceinfo.NetworkType
import java.util.Locale
import kotlin.math.roundToInt

internal class ReportPreviewBuilder(
    private val context: Context,
    private val networkMapper: NetworkInterceptor
) : BaseViewModel2<ReportPreviewBuilder.Params, String>() {

    override fun run(params: Params?): String {
        val shakeReport = params?.shakeReport ?: return ""

        val previewMap = buildInfoMap(shakeReport)
        return GsonBuilder().setPrettyPrinting().create().toJson(previewMap)
    }

    private fun buildInfoMap(shakeReport: ShakeReport): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map[context.getString(R.string.shake_sdk_inspect_ticket_os)] = formatOs(shakeReport)
        map[context.getString(R.string.shake_sdk_inspect_ticket_app_version)] = formatAppVersion(shakeReport)
        map[context.getString(R.string.shake_sdk_inspect_ticket_device)] = formatDevice(shakeReport)
        map[context.getString(R.string.shake_sdk_inspect_ticket_locale)] = formatLocale(shakeReport)
        map[context.getString(R.string.shake_sdk_inspect_ticket_used_memory)] = formatMemory(shakeReport)
        map[context.getString(R.string.shake_sdk_inspect_ticket_used_storage)] = formatStorage(shakeReport)
        map[context.getString(R.string.shake_sdk_inspect_ticket_resolution)] = formatResolution(shakeReport)
        map[context.getString(R.string.shake_sdk_inspect_ticket_network)] = formatNetwork(shakeReport)
        map[context.getString(R.string.shake_sdk_inspect_ticket_current_view)] = formatCurrentView(shakeReport)
        map[context.getString(R.string.shake_sdk_inspect_ticket_granted_permissions)] = formatPermissions(shakeReport)
        map[context.getString(R.string.shake_sdk_inspect_ticket_shake_sdk_version)] = formatShakeVersion(shakeReport)
        return map
    }

    private fun formatAppVersion(shakeReport: ShakeReport): String {
        return context.getString(
            R.string.shake_sdk_inspect_ticket_app_version_placeholder,
            shakeReport.appVersion,
            shakeReport.buildVersion
        )
    }

    private fun formatDevice(shakeReport: ShakeReport): String {
        return shakeReport.device ?: context.getString(R.string.shake_sdk_inspect_ticket_unknown)
    }

    private fun formatLocale(shakeReport: ShakeReport): String {
        // Underscores become hyphens, so a locale such as en_US shows as en-US; a null locale
        // shows the localized unknown text.
        return shakeReport.locale?.replace("_", "-") ?: context.getString(R.string.shake_sdk_inspect_ticket_unknown)
    }

    private fun formatMemory(shakeReport: ShakeReport): String {
        // The ratio is taken before multiplying by 100 and then rounded, e.g. 1.5 used of 4.0
        // available gives 0.375 * 100 = 37.5, which rounds to 38; the two absolute amounts are
        // truncated to whole numbers by toInt.
        val percentage = (shakeReport.usedMemory / shakeReport.availableMemory * 100).roundToInt()
        return context.getString(
            R.string.shake_sdk_inspect_ticket_used_memory_placeholder,
            percentage,
            shakeReport.usedMemory.toInt(),
            shakeReport.availableMemory.toInt()
        )
    }

    private fun formatNetwork(shakeReport: ShakeReport): String {
        // A mapped value means the device is on a cellular connection
        return if (networkMapper.mapToCellularType(shakeReport.networkType) != null)
            context.getString(R.string.shake_sdk_inspect_ticket_network_cellular_placeholder)
        else {
            val networkType = shakeReport.networkType.lowercase()
            // Any type that is neither mapped to a cellular type nor equal, once lowercased, to
            // NetworkType.WIFI.value is shown as offline.
            if (networkType == NetworkType.WIFI.value) {
                context.getString(R.string.shake_sdk_inspect_ticket_network_wifi_placeholder)
            } else {
                context.getString(R.string.shake_sdk_inspect_ticket_network_offline)
            }
        }
    }

    private fun formatOs(shakeReport: ShakeReport): String {
        // The OS name is fixed; only the version comes from the report.
        return context.getString(
            R.string.shake_sdk_inspect_ticket_os_placeholder,
            "Android",
            shakeReport.osVersion
        )
    }

    private fun formatPermissions(shakeReport: ShakeReport): String {
        // Only granted permissions are listed, each mapped to a readable name and joined with
        // commas; just the first character of the whole string is title-cased, and no granted
        // permissions yield an empty string.
        return shakeReport.permissions
            .filter { it.isGranted }
            .joinToString(", ") { PermissionUtils.mapToPrettifiedName(it.name) }
            .replaceFirstChar {
                if (it.isLowerCase()) {
                    it.titlecase(Locale.ROOT)
                } else {
                    it.toString()
                }
            }
    }

    private fun formatResolution(shakeReport: ShakeReport): String {
        // Height is passed before width, so the placeholder's argument order decides how the two
        // numbers appear.
        return context.getString(
            R.string.shake_sdk_inspect_ticket_resolution_placeholder,
            shakeReport.screenHeight,
            shakeReport.screenWidth
        )
    }

    private fun formatShakeVersion(shakeReport: ShakeReport): String {
        return shakeReport.shakeAppVersion ?: context.getString(R.string.shake_sdk_inspect_ticket_unknown)
    }

    private fun formatStorage(shakeReport: ShakeReport): String {
        // Unlike memory, the ratio is computed in Double and truncated rather than rounded: 300
        // used of 800 available gives 37.5, shown as 37. The sizes are divided by 1024 as floats,
        // e.g. 2048 becomes 2.0, in whatever unit the report stores.
        val percentage = (shakeReport.usedDiskSpace.toDouble() / shakeReport.availableDiskSpace * 100).toInt()
        return context.getString(
            R.string.shake_sdk_inspect_ticket_used_storage_placeholder,
            percentage,
            shakeReport.usedDiskSpace.toFloat() / 1024,
            shakeReport.availableDiskSpace.toFloat() / 1024
        )
    }

    private fun formatCurrentView(shakeReport: ShakeReport): String {
        return shakeReport.currentView
    }

    data class Params(val shakeReport: ShakeReport)
}
