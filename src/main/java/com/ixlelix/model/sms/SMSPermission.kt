package com.ixlelix.model.sms

/**
 * Models SMS permission outcomes as a sealed set of cases, so a when over them can be exhaustive.
 */
sealed class SMSPermission {

    data class Permitted(
            val id: String,
            val lastUpdated: String,
            val marketingOptIn: Boolean,
            val phoneNumber: String,
            val transactionOptIn: Boolean, ) : SMSPermission()

    /**
     * These three failure types have identical fields but stay distinct, so callers can branch on
     * the kind of error.
     */
    data class Failure(
            val code: Int,
            val message: String, ) : SMSPermission()

    data class AuthFailure(
            val code: Int,
            val message: String, ) : SMSPermission()

    data class RequestFailure(
            val code: Int,
            val message: String, ) : SMSPermission()

    object Ineligible : SMSPermission()

    object Eligible : SMSPermission()
}
