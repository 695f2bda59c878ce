/*
 * Holds a password-reset status string that stays null unless the JSON supplies it.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

class ResetPasswordResponse {
    @SerializedName("status")
    var status: String? = null
        private set
}
