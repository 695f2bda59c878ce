/*
 * Carries an optional popularity score, which Gson reads from the JSON key popularity_score.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class VendorExtrasResponse(
    @SerializedName("popularity_score")
    val popularityScore: Double?
)
