/*
 * Gson request body carrying the marketing and transactional SMS opt-in flags together with the
 * phone number they apply to.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

data class SMSPermissionRequest(
    @SerializedName("marketing_opt_in")
    val marketingOptIn: Boolean,
    @SerializedName("transaction_opt_in")
    val transactionOptIn: Boolean,
    @SerializedName("phone_number")
    val phoneNumber: String
)
