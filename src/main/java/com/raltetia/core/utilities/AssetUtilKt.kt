/*
 * Resolves names to files inside the rokt_widget subdirectory of internal storage and loads
 * typefaces from APK assets.
 */
@file:JvmName("AssetUtilKt")

package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import java.io.File

private const val ROKT_DIRECTORY = "rokt_widget"

fun Context.getFilePrivate(name: String): File =
        File(getRoktFilesDir(), name)

/**
 * mkdir runs on every lookup, does nothing if the directory already exists, and its result is
 * ignored.
 */
private fun Context.getRoktFilesDir() = File(filesDir, ROKT_DIRECTORY).also { it.mkdir() }

fun Context.getTypefaceFromAsset(path: String): Typeface =
        path.run {
            Typeface.createFromAsset(
                    assets,
                    path
            )
        }
