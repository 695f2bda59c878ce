package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Holds just a nullable status string; no other fields are declared.
 */
data class SaveFavoriteSpotResponse(
    @field:c_2("status")
    val status: String?,
)
