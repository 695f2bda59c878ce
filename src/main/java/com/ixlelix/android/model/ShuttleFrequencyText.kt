/*
 * Models shuttle frequency as either a scheduled fast and slow pair or an on-demand service, and
 * each case renders its own string resource from a Context.
 */
package com.ixlelix.android.model

import android.content.Context
import resources.R

sealed class ShuttleFrequencyText {

    abstract fun render(context: Context): String

    /**
     * Both numbers fill one format resource, with the fast frequency first and the slow one
     * second.
     */
    data class Scheduled(private val fastFrequency: Int, private val slowFrequency: Int) : ShuttleFrequencyText() {

        override fun render(context: Context): String =
            context.getString(R.string.airport_shuttle_frequency, fastFrequency, slowFrequency)
    }

    data object OnDemand : ShuttleFrequencyText() {
        override fun render(context: Context): String = context.getString(R.string.airport_shuttle_on_demand)
    }
}
