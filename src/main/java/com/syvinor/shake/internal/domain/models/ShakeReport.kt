/*
 * Holds one report's data: the constructor properties carry the wire names given in SerializedName
 * and cover device state, app build, attachments by remote URL, crash threads and custom fields,
 * while the body properties keep device-side paths and the stack trace. Only constructor
 * properties take part in the generated equals, hashCode, toString and copy, so a copy() starts
 * with the body properties at their defaults and local paths must be set again on it.
 */
package com.syvinor.shake.internal.domain.models

import com.syvinor.shake.internal.domain.models.crash.CrashThread
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeFile
import fl.Expose
import fl.SerializedName
import java.io.Serializable

/**
 * Every property has a default, so an empty ShakeReport() can be built and filled in step by step;
 * currentView, networkName and networkType default to an empty string rather than null.
 */
data class ShakeReport(
    @Expose
    @SerializedName("report_type")
    var reportType: String? = null,
    @Expose
    @SerializedName("user_reported")
    var userReported: Boolean = false,
    @Expose
    @SerializedName("app_user_id")
    var userId: String? = null,
    @Expose
    @SerializedName("files")
    var remoteFiles: MutableList<RemoteShakeFile> = mutableListOf(),
    @Expose
    @SerializedName("permissions")
    var permissions: List<Permission> = mutableListOf(),

    @Expose
    @SerializedName("device")
    var device: String? = null,
    @Expose
    @SerializedName("os_version")
    var osVersion: String? = null,
    @Expose
    @SerializedName("timezone")
    var timezone: String? = null,
    @Expose
    @SerializedName("locale")
    var locale: String? = null,
    @Expose
    @SerializedName("app_version")
    var appVersion: String? = null,
    @Expose
    @SerializedName("build_version")
    var buildVersion: String? = null,
    @Expose
    @SerializedName("current_view")
    var currentView: String = "",

    @Expose
    @SerializedName("metadata_")
    var metadata: MutableMap<String, String>? = null,
    @Expose
    @SerializedName("battery_status")
    var batteryStatus: Int = 0,
    @Expose
    @SerializedName("battery_level")
    var batteryLevel: Float = 0f,
    @Expose
    @SerializedName("nfc")
    var nfcStatus: Int = 0,
    @Expose
    @SerializedName("font_scale")
    var fontScale: Float = 1.0f,
    @Expose
    @SerializedName("low_power_mode")
    var isLowPowerModeEnabled: Boolean = false,
    @Expose
    @SerializedName("available_memory")
    var availableMemory: Long = 0,
    @Expose
    @SerializedName("used_memory")
    var usedMemory: Double = 0.0,
    @Expose
    @SerializedName("used_application_memory")
    var usedAppMemory: Double = 0.0,
    @Expose
    @SerializedName("available_disk_space")
    var availableDiskSpace: Long = 0,
    @Expose
    @SerializedName("used_disk_space")
    var usedDiskSpace: Long = 0,
    @Expose
    @SerializedName("device_orientation")
    var orientation: Int = 0,
    @Expose
    @SerializedName("screen_density")
    var density: Int = 0,
    @Expose
    @SerializedName("screen_width")
    var screenWidth: String? = null,
    @Expose
    @SerializedName("screen_height")
    var screenHeight: String? = null,
    @Expose
    @SerializedName("network_name")
    var networkName: String = "",
    @Expose
    @SerializedName("network_type")
    var networkType: String = "",

    @Expose
    @SerializedName("authentication")
    var authentication: Int = 0,
    @Expose
    @SerializedName("screenshot_url")
    var remoteScreenshot: String? = null,
    @Expose
    @SerializedName("issue_reported_time")
    var issueReportedTime: String? = null,
    @Expose
    @SerializedName("sdk_version")
    var shakeAppVersion: String? = null,
    @Expose
    @SerializedName("blackbox")
    var blackBox: BlackBox? = null,
    @Expose
    @SerializedName("log")
    var activityHistory: ActivityHistory? = null,
    @Expose
    @SerializedName("video_url")
    var remoteVideo: String? = null,
    @Expose
    @SerializedName("tags")
    var tags: ArrayList<String> = arrayListOf(),
    @Expose
    @SerializedName("threads")
    var threads: List<CrashThread>? = null,
    @Expose
    @SerializedName("cluster_id")
    var clusterId: String? = null,
    @Expose
    @SerializedName("custom_fields")
    var customFields: List<CustomField>? = null,
    @Expose
    @SerializedName("chat_message")
    var chatMessage: String? = null,
) : Serializable {
    // Local-only state, not serialized and not part of equality
    var stackTrace: String? = null

    // Path of the screenshot kept on the device, held apart from remoteScreenshot, which carries
    // the screenshot_url field.
    var localScreenshot: String? = null

    // Path of the recorded video on the device, the local side of remoteVideo.
    var localVideo: String? = null

    // Attachments still held locally as ShakeFile objects, while remoteFiles is the list that goes
    // out under files.
    var localFiles: MutableList<ShakeFile> = ArrayList()

    fun getTitle(): String {
        // Takes the first custom field whose type is exactly "title", so later duplicates are
        // ignored; a null customFields list or no match gives an empty string.
        return customFields?.firstOrNull { it.type == "title" }?.value ?: ""
    }

    fun isCrashReport(): Boolean {
        // Compares reportType with the toString() text of FATAL and NON_FATAL, so only an exact
        // string match counts; a null reportType or any other value returns false.
        return reportType == ReportType.FATAL.toString() || reportType == ReportType.NON_FATAL.toString()
    }
}
