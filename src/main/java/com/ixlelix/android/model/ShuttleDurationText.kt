/*
 * Formats a shuttle travel duration as display text by passing the number to a format string
 * resource.
 */
package com.ixlelix.android.model

import android.content.Context
import resources.R

class ShuttleDurationText(private val duration: Int) {

    fun render(context: Context): String = context.resources.getString(R.string.airport_shuttle_duration, duration)
}
