package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Every field is nullable, so an absent opt-in differs from false.
 */
data class SMSPermissionResponse(
    @field:c_2("id")
    val id: String?,
    @field:c_2("last_updated")
    val lastUpdated: String?,
    @field:c_2("marketing_opt_in")
    val marketingOptIn: Boolean?,
    @field:c_2("phone_number")
    val phoneNumber: String?,
    @field:c_2("transaction_opt_in")
    val transactionOptIn: Boolean?,
)
