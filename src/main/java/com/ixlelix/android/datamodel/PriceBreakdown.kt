/*
 * Gson-mapped price summary over a date range, with amounts as integer pennies and each field read
 * from the JSON key in its annotation.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

import java.util.Date

open class PriceBreakdown {
    @SerializedName("price")
    open var priceInPennies: Int = -1

    /**
     * Price once proration ends; it stays -1 when the JSON lacks this key, because the initialiser
     * value is kept.
     */
    @SerializedName("post_prorated_price")
    open var regularPriceInPennies: Int = -1

    @SerializedName("is_prorated")
    open var isProrated: Boolean = false

    @SerializedName("items")
    open var items = emptyList<PriceBreakdownItem>()

    @SerializedName("pretty_date_range")
    open var range: String? = null

    @SerializedName("starts")
    open var startDate: Date? = null

    @SerializedName("ends")
    open var endDate: Date? = null
}
