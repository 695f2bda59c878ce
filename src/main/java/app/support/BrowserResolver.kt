/*
 * Finds the package of the app that Android resolves to view a URI as a browsable link, and
 * returns null when no activity matches.
 */
package app.support

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

class BrowserResolver(private val packageManager: PackageManager) {

    fun findBrowserPackage(uri: Uri?): String? {
        val browserIntent = Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
        val browserResolveInfo = packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        return browserResolveInfo?.activityInfo?.packageName
    }
}
