/*
 * Network helpers used across the SDK: classifying the active connection through
 * ConnectivityManager, registering a connectivity broadcast receiver, flattening multi-valued HTTP
 * headers and wrapping a file as an OkHttp multipart part. getNetworkTypeCode is built on
 * getConnectionType, and flattenHeaders relies on joinValues.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.util.HashMap

internal object NetworkUtils {
    private const val CONNECTION_UNKNOWN: Int = 0
    private const val CONNECTION_WIFI: Int = 1
    private const val CONNECTION_MOBILE: Int = 2

    /**
     * "connectivity" is the value of Context.CONNECTIVITY_SERVICE; no active network, or one that
     * is neither Wi-Fi nor mobile, yields CONNECTION_UNKNOWN.
     */
    internal fun getConnectionType(context: Context): Int {
        val cm = context.getSystemService("connectivity") as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        if (activeNetwork != null) {
            if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                return CONNECTION_WIFI
            } else if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                return CONNECTION_MOBILE
            }
        }
        return CONNECTION_UNKNOWN
    }

    @JvmStatic
    internal fun getNetworkTypeCode(context: Context): Int {
        return when (getConnectionType(context)) {
            CONNECTION_UNKNOWN -> 0
            CONNECTION_WIFI -> 1
            CONNECTION_MOBILE -> 2
            else -> 3
        }
    }

    @JvmStatic
    fun isConnected(applicationContext: Context?): Boolean {
        applicationContext?.let {
            val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            return activeNetwork != null &&
                (activeNetwork.type == ConnectivityManager.TYPE_WIFI || activeNetwork.type == ConnectivityManager.TYPE_MOBILE)
        }
        return false
    }

    @JvmStatic
    internal fun registerConnectivityReceiver(context: Context) {
        // Each call registers a fresh ConnectivityReceiver for the connectivity-change broadcast,
        // and no reference to it is kept here.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(ConnectivityReceiver(), filter)
    }

    @JvmStatic
    internal fun flattenHeaders(headers: Map<String, List<String>>): Map<String, String> {
        val map = HashMap<String, String>()
        for (key in headers.keys) {
            map[key] = joinValues(headers[key])
        }
        return map
    }

    private fun joinValues(values: List<String>?): String {
        if (values.isNullOrEmpty()) {
            return ""
        }

        val builder = StringBuilder()
        for (value in values) {
            builder.append(value).append(',')
        }
        // Drops the comma appended after the last value; the early return above means at least one
        // value was appended.
        builder.deleteCharAt(builder.length - 1)
        return builder.toString()
    }

    internal fun toMultipartPart(file: File): MultipartBody.Part {
        // Falls back to a generic binary type when no MIME type is found, and the part is always
        // sent under the form field name "file".
        val mimeType = file.getMimeTypeFromFile() ?: "application/octet-stream"
        return MultipartBody.Part.createFormData(
            name = "file",
            filename = file.name,
            body = file.asRequestBody(mimeType.toMediaTypeOrNull()),
        )
    }
}
