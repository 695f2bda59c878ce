/*
 * Gson model for SMS consent: marketing and transaction opt-in flags tied to a phone number.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so callers must handle a missing or null value for each field.
 */
data class SMSPermissionResponse(
    @field:SerializedName("id")
    val id: String?,
    @field:SerializedName("last_updated")
    val lastUpdated: String?,
    @field:SerializedName("marketing_opt_in")
    val marketingOptIn: Boolean?,
    @field:SerializedName("phone_number")
    val phoneNumber: String?,
    @field:SerializedName("transaction_opt_in")
    val transactionOptIn: Boolean?,
)
