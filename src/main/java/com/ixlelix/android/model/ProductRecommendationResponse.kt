/*
 * Describes one product recommendation from JSON, pairing title and description with a deeplink
 * and an optional category.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName

data class ProductRecommendationResponse(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("deeplink") val deepLink: String,
    @SerializedName("type") val type: ProductRecommendationType?
) {
    enum class ProductRecommendationType {
        @SerializedName("multiple-days") MULTIPLE_DAYS,
        @SerializedName("events") EVENTS,
        @SerializedName("monthly") MONTHLY,
        @SerializedName("airport") AIRPORT,
        @SerializedName("hourly") HOURLY,
        @SerializedName("campaign") CAMPAIGN
    }
}
