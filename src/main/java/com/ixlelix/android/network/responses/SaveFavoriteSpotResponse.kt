/*
 * Gson model that holds only the status string returned by the save call.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class SaveFavoriteSpotResponse(
    @field:SerializedName("status")
    val status: String?,
)
