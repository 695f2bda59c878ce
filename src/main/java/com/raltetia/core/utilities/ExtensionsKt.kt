/*
 * Context and String helpers that find the hosting Activity, suffix view names with a timestamp,
 * and open URLs with callbacks.
 */
@file:JvmName("ExtensionsKt")

package com.raltetia.core.utilities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

fun Context.findActivity(): Activity? {
    var context = this
    // Follows baseContext links until an Activity turns up; a context that is not a ContextWrapper
    // ends the walk with null.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * For example "banner" becomes "banner_" followed by the current System.nanoTime value.
 */
fun String.getTimeStampedViewName() = "${this}_${System.nanoTime()}"

@SuppressLint("QueryPermissionsNeeded")
fun Context.openUrl(
    url: String,
    successCallback: (() -> Unit)? = null,
    errorCallback: (e: Exception) -> Unit
) {
    try {
        ContextCompat.startActivity(
            this,
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            ),
            null
        )

        // Runs only if startActivity returned without throwing; any exception goes to
        // errorCallback instead.
        successCallback?.invoke()
    } catch (e: Exception) {
        errorCallback(e)
    }
}
