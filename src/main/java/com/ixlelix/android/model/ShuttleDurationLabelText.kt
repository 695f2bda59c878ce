/*
 * Renders the airport shuttle duration label by inserting the airport code into a string resource.
 */
package com.ixlelix.android.model

import android.content.Context
import resources.R

class ShuttleDurationLabelText(private val airportCode: String) {

    fun render(context: Context): String = context.getString(R.string.airport_shuttle_label_duration, airportCode)
}
