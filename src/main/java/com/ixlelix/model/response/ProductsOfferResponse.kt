/*
 * Holds credit offers read by Gson.
 */
package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName

open class ProductsOfferResponse {
    /**
     * Stays an empty list when the JSON lacks results.
     */
    @SerializedName("results")
    var creditOffers: List<CreditOfferResponse> = emptyList()
}
