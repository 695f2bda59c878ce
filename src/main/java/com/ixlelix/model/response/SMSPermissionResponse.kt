package com.ixlelix.model.response

import J6.c_2

/**
 * Every field is nullable, so any of them may be absent without failing construction.
 */
data class SMSPermissionResponse(
        @c_2("id") val id: String?,
        @c_2("last_updated") val lastUpdated: String?,
        @c_2("marketing_opt_in") val marketingOptIn: Boolean?,
        @c_2("phone_number") val phoneNumber: String?,
        @c_2("transaction_opt_in") val transactionOptIn: Boolean?
)
