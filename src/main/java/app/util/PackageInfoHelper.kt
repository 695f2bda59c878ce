/*
 * Looks up the context's own package info with flags 0, and turns any thrown exception into null.
 */
package app.util

import android.content.Context
import android.content.pm.PackageInfo

object PackageInfoHelper {

    fun Context.getPackageInfo2(): PackageInfo? {
        return runCatching {
            this.packageManager.getPackageInfo(
                this.packageName,
                0
            )
        }.getOrNull()
    }
}
