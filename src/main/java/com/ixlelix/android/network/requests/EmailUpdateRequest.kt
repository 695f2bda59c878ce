/*
 * JSON body carrying a new email, sent under the key email.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class EmailUpdateRequest(
    @SerializedName("email")
    val newEmail: String
)
