package app.booking.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * A VIEW intent for one of the app's own screens, ixlelix://app/{path} ("/home", "/login",
 * "/search", "/default_payment" ...), resolved only within this app.
 */
fun deepLinkIntent(context: Context, path: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse("ixlelix://app$path"))
        .setPackage(context.packageName)
        .addCategory(Intent.CATEGORY_BROWSABLE)

@JvmName("deepLinkIntentReceiver")
fun Context.deepLinkIntent(path: String): Intent = deepLinkIntent(this, path)
