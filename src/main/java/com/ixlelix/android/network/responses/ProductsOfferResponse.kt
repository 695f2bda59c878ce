/*
 * Wraps the credit offers read from the JSON results key.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

open class ProductsOfferResponse {

    /**
     * Stays an empty list when results is absent.
     */
    @SerializedName("results")
    var creditOffers: List<CreditOfferResponse> = listOf()
}
