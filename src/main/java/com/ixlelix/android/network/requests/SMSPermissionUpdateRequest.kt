/*
 * Sends only the two opt-in flags, without a phone number, under the annotated JSON keys.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class SMSPermissionUpdateRequest(
    @field:SerializedName("marketing_opt_in")
    private val marketingOptIn: Boolean,
    @field:SerializedName("transaction_opt_in")
    private val transactionOptIn: Boolean
)
