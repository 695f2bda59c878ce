/*
 * Gson-filled response whose status string can be read but not set from outside.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

class ResetPasswordResponse {
    @SerializedName("status")
    var status: String? = null
        private set
}
