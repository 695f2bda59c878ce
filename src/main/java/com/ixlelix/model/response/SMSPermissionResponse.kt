/*
 * Maps an SMS permission record from JSON; every field is nullable, so callers must handle each
 * being absent.
 */
package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName

data class SMSPermissionResponse(
        @SerializedName("id") val id: String?,
        @SerializedName("last_updated") val lastUpdated: String?,
        @SerializedName("marketing_opt_in") val marketingOptIn: Boolean?,
        @SerializedName("phone_number") val phoneNumber: String?,
        @SerializedName("transaction_opt_in") val transactionOptIn: Boolean?
)
