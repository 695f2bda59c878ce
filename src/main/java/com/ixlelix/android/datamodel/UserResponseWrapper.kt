/*
 * Gson fills this from a body that nests the user under "user".
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class UserResponseWrapper(
        @SerializedName("user")
        var user: UserResponse
)
