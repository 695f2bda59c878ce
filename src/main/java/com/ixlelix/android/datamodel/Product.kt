/*
 * Product holds an item's SKU, type, integer price and optional currency, name, description and
 * detail. The nested Details class maps snake_case JSON keys, through Gson's SerializedName, to
 * campaign, credit and discount fields.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class Product(
    var sku: String,
    var type: String,
    var price: Int,
    var currency: Currency? = null,
    var name: String? = null,
    var description: String? = null,
    var detail: Details? = null
) {
    data class Details(
        @SerializedName("campaign_id") var campaignID: String? = null,
        @SerializedName("ixlelix_credits") var ixleLixCredits: Int? = null,
        @SerializedName("discount_percentage") var discountPercentage: Int? = null
    )
}
