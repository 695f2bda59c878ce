/*
 * Holds one optional popularity score, which Gson reads from the JSON key popularity_score.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName

data class VendorExtras(
    @SerializedName("popularity_score")
    val popularityScore: Double?,
)
