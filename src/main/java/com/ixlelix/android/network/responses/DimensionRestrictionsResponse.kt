/*
 * Gson model for the max_height, max_length and max_width integer limits read from a JSON
 * response.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class DimensionRestrictionsResponse(
        @SerializedName(("max_height"))
        val maxHeight: Int,
        @SerializedName(("max_length"))
        val maxLength: Int,
        @SerializedName(("max_width"))
        val maxWidth: Int
)
