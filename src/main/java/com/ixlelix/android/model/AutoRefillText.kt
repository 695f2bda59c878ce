/*
 * Auto-refill summary texts whose formatting waits until render supplies a Context. Each variant
 * fills a string resource with amounts that CurrencyFormatter formats as negatives. render takes a
 * currency code, but only the on summary uses it, and only for the price.
 */
package com.ixlelix.android.model

import android.content.Context
import com.ixlelix.android.utility.CurrencyFormatter
import app.res2.ResourceIds2

sealed interface AutoRefillText {
    fun render(context: Context, currencyType: String?): String

    data class AutoRefillOffSummary(
        private val priceFormatter: CurrencyFormatter,
        private val threshold: Int,
    ) : AutoRefillText {
        /**
         * currencyType is unused here, so the threshold is formatted without it.
         */
        override fun render(context: Context, currencyType: String?): String = context.getString(
            ResourceIds2.auto_refill_off_summary,
            priceFormatter.formatNegative(threshold),
        )
    }

    data class AutoRefillOnSummary(
        private val priceFormatter: CurrencyFormatter,
        private val price: Int,
        private val threshold: Int,
    ) : AutoRefillText {
        /**
         * The price is formatted with currencyType and the threshold without it, passed in that
         * order.
         */
        override fun render(context: Context, currencyType: String?): String = context.getString(
            ResourceIds2.auto_refill_on_summary,
            priceFormatter.formatNegative(price, currencyType),
            priceFormatter.formatNegative(threshold),
        )
    }
}
