package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Sends both opt-in flags together with the phone number in one body.
 */
data class SMSPermissionRequest(
    @field:JsonFieldName("marketing_opt_in")
    private val marketingOptIn: Boolean,
    @field:JsonFieldName("transaction_opt_in")
    private val transactionOptIn: Boolean,
    @field:JsonFieldName("phone_number")
    private val phoneNumber: String
)
