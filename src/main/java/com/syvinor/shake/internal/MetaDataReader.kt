/*
 * Reads an integer from the app's manifest meta-data, returning null when the key is absent or any
 * lookup step throws.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

internal object MetaDataReader {

    fun getMetaDataInt(context: Context, key: String): Int? {
        try {
            loadMetaData(context)?.let { metaData ->
                if (metaData.containsKey(key)) {
                    // Bundle.getInt yields 0 when the stored value is not an int, so a present but
                    // non-integer entry comes back as 0, not null.
                    return metaData.getInt(key)
                }
            }
        } catch (e: Exception) {
            // ignore
        }

        return null
    }

    private fun loadMetaData(context: Context): Bundle? {
        return try {
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )

            applicationInfo.metaData
        } catch (e: Exception) {
            null
        }
    }
}
