/*
 * Carries SMS opt-in choices for a phone number, which Gson writes under the snake_case keys
 * given.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class SMSPermissionRequest(
    @field:SerializedName("marketing_opt_in")
    private val marketingOptIn: Boolean,
    @field:SerializedName("transaction_opt_in")
    private val transactionOptIn: Boolean,
    @field:SerializedName("phone_number")
    private val phoneNumber: String
)
