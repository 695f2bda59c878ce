package smspermission

import com.ixlelix.model.sms.SMSPermission

/** A phone number's stored SMS consents: none yet (Unverified) or the stored record (Verified). */
sealed class SmsPermissionResult {
    object Unverified : SmsPermissionResult()
    data class Verified(val token: String, val hasPhoneConsent: Boolean, val hasMarketingConsent: Boolean) :
        SmsPermissionResult()
}

/** Maps the SMSPermission the RemoteService returns; failures and ineligible numbers give null. */
fun map(permission: Any?): SmsPermissionResult? = when (permission) {
    is SMSPermission.Permitted ->
        SmsPermissionResult.Verified(permission.id, permission.transactionOptIn, permission.marketingOptIn)
    is SMSPermission.Eligible -> SmsPermissionResult.Unverified
    else -> null
}
