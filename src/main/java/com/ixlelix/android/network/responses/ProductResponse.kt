/*
 * Holds one product from the API: its SKU, type and integer price, plus an optional currency, text
 * and detail fields.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * These fields carry no SerializedName, so their JSON keys must equal the property names.
 */
data class ProductResponse(
    var sku: String,
    var type: String,
    var price: Int,
    var currency: ProductCurrencyResponse? = null,
    var name: String? = null,
    var description: String? = null,
    var detail: DetailsResponse? = null
) {

    /**
     * Each field is read from a snake_case key and is nullable, so any of them may be missing.
     */
    data class DetailsResponse(
        @field:SerializedName("campaign_id")
        var campaignID: String? = null,
        @field:SerializedName("ixlelix_credits")
        var ixleLixCredits: Int? = null,
        @field:SerializedName("discount_percentage")
        var discountPercentage: Int? = null

    )

}
