/*
 * Holds text that is rendered with a Context: the date variants fill a string-resource template
 * with their value.
 */
package com.ixlelix.android.model

import android.content.Context
import resources.StringRes

sealed class Text {
    abstract fun render(context: Context): CharSequence

    data class EndDate(val ends: String): Text() {
        override fun render(context: Context) = context.getString(StringRes.endDate, ends)
    }

    data class StartDate(val starts: String): Text() {
        override fun render(context: Context) = context.getString(StringRes.startDate, starts)
    }

    data class Address(val address: String): Text() {
        /**
         * An address needs no resource, so context goes unused and the text is returned as is.
         */
        override fun render(context: Context) = address
    }
}
