/*
 * Models a title as one of two singleton subtypes; each one's render looks up its own string
 * resource through the Context passed in, so picking a title and producing its text are separate
 * steps.
 */
package com.ixlelix.android.model

import android.content.Context
import app.res2.ResourceIds2

sealed class ShuttleInfoTitleText {
    data object ShuttleTitle : ShuttleInfoTitleText() {
        override fun render(context: Context): String {
            return context.getString(ResourceIds2.shuttleTitle)
        }
    }

    data object RideShareTitle : ShuttleInfoTitleText() {
        override fun render(context: Context): String {
            return context.getString(ResourceIds2.rideShareTitle)
        }
    }

    abstract fun render(context: Context): String

}
