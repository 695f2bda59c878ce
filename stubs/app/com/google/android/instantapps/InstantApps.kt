package com.google.android.instantapps

import android.content.Context

/**
 * Stand-in for Google Play Instant's InstantApps (com.google.android.instantapps:instantapps is not
 * served by the registry): the one member the Stripe SDK calls when it builds its payment
 * controller. The app is installed here, so it never runs as an instant app.
 */
object InstantApps {
    @JvmStatic
    fun isInstantApp(context: Context): Boolean = false
}
