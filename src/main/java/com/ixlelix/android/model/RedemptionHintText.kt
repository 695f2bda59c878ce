/*
 * Builds hint text from a required string resource and an optional second one.
 */
package com.ixlelix.android.model

import android.content.Context

class RedemptionHintText(
        private val firstSectionHint: Int,
        private val secondSectionHint: Int?
) {
    fun render(context: Context) = buildString {
        val renderedSecondSectionHint =
                secondSectionHint?.let { context.getString(it) }
        append(context.getString(firstSectionHint))
        // Adding the space only here leaves no trailing space when the second hint is null.
        renderedSecondSectionHint?.let { append(" $it") }
    }
}
