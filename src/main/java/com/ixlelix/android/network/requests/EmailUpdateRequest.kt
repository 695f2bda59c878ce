package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Request body with the single key "email" carrying the new address.
 */
data class EmailUpdateRequest(
    @JsonKey("email")
    val newEmail: String
)
