/*
 * Reads and writes a nullable archived flag under the "is_archived" key through SharedPrefsHelper
 * for one Context.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class ArchivePrefs(private val context: Context) {

    fun isArchived(): Boolean? {
        return SharedPrefsHelper.getBoolean2(context, "is_archived")
    }

    fun setArchived(archived: Boolean) {
        SharedPrefsHelper.putBoolean2(context, "is_archived", archived)
    }

}
