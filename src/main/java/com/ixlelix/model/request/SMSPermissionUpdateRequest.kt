package com.ixlelix.model.request

import J6.c_2

/**
 * Carries only the opt-in flags; the phone number from the first request is not sent again.
 */
data class SMSPermissionUpdateRequest(
    @c_2("marketing_opt_in")
    val marketingOptIn: Boolean,
    @c_2("transaction_opt_in")
    val transactionOptIn: Boolean
)
