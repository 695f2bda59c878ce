/*
 * Gson body with the marketing and transactional SMS opt-in flags but no phone number.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

data class SMSPermissionUpdateRequest(
    @SerializedName("marketing_opt_in")
    val marketingOptIn: Boolean,
    @SerializedName("transaction_opt_in")
    val transactionOptIn: Boolean
)
