/*
 * Describes a product recommendation as Gson reads it from JSON. The type string is mapped onto an
 * enum constant, and the type and logo URL may be null.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class ProductRecommendationResponse(
    @field:SerializedName("title")
    val title: String,

    @field:SerializedName("description")
    val description: String,

    @field:SerializedName("deeplink")
    val deepLink: String,

    @field:SerializedName("type")
    val type: ProductRecommendationType?,

    @field:SerializedName("logo_url")
    val logoUrl: String?
) {
    /**
     * Gson matches the JSON type string against each constant's SerializedName value. A string
     * that matches no constant is read as null.
     */
    enum class ProductRecommendationType {
        /**
         * This value contains a hyphen, so it could never match a constant name without the
         * annotation.
         */
        @SerializedName("multiple-days")
        MULTIPLE_DAYS,
        @SerializedName("events")
        EVENTS,
        @SerializedName("monthly")
        MONTHLY,
        @SerializedName("airport")
        AIRPORT,
        @SerializedName("hourly")
        HOURLY,
        @SerializedName("campaign")
        CAMPAIGN
    }
}
