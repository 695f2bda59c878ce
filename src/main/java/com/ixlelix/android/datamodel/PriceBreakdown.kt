package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName as JsonKey

import java.util.Date

/**
 * Prices are integer pennies; -1 marks a price not yet set from JSON.
 */
open class PriceBreakdown {
    @JsonKey("price")
    open var priceInPennies: Int = -1

    /**
     * Price after proration ends, e.g. the full rate that follows a prorated first period.
     */
    @JsonKey("post_prorated_price")
    open var regularPriceInPennies: Int = -1

    @JsonKey("is_prorated")
    open var isProrated: Boolean = false

    @JsonKey("items")
    open var items = emptyList<PriceBreakdownItem>()

    @JsonKey("pretty_date_range")
    open var range: String? = null

    @JsonKey("starts")
    open var startDate: Date? = null

    @JsonKey("ends")
    open var endDate: Date? = null
}
