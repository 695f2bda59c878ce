package com.ixlelix.model.request

import J6.c_2

/**
 * The phone number is required here, unlike the update request, which changes only the two opt-in
 * flags.
 */
data class SMSPermissionRequest(
    @c_2("marketing_opt_in")
    val marketingOptIn: Boolean,
    @c_2("transaction_opt_in")
    val transactionOptIn: Boolean,
    @c_2("phone_number")
    val phoneNumber: String
)
