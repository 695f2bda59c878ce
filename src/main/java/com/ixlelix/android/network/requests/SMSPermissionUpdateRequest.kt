package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Same opt-in flags as SMSPermissionRequest, but no phone number is sent.
 */
data class SMSPermissionUpdateRequest(
    @field:JsonFieldName("marketing_opt_in")
    private val marketingOptIn: Boolean,
    @field:JsonFieldName("transaction_opt_in")
    private val transactionOptIn: Boolean
)
