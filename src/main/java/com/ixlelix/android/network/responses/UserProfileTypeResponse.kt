/*
 * Gson maps the JSON strings personal and business to these constants, and each constant keeps the
 * same string in type.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class UserProfileTypeResponse(val type: String) {
    @SerializedName("personal")
    PERSONAL("personal"),

    @SerializedName("business")
    BUSINESS("business");

}
