/*
 * Folds any response into one SmsPermissionResult: Permitted needs both opt-ins for Granted, the
 * three failure kinds keep code and message, and anything else, null included, becomes Error(422).
 */
package sms

import com.ixlelix.model.sms.SMSPermission

/**
 * Example: Permitted with transaction opt-in true and marketing false yields Partial(false).
 */
object SmsPermissionMapper {
    /** Maps the SMSPermission the RemoteService returns; no record yet (Eligible) is Unknown. */
    fun toResult(permission: Any?): SmsPermissionResult = when (permission) {
        is SMSPermission.Permitted ->
            if (permission.transactionOptIn && permission.marketingOptIn) SmsPermissionResult.Granted
            else SmsPermissionResult.Partial(permission.marketingOptIn)
        is SMSPermission.Eligible -> SmsPermissionResult.Unknown
        is SMSPermission.Failure -> SmsPermissionResult.Error(permission.code, permission.message)
        is SMSPermission.AuthFailure -> SmsPermissionResult.Error(permission.code, permission.message)
        is SMSPermission.RequestFailure -> SmsPermissionResult.Error(permission.code, permission.message)
        else -> SmsPermissionResult.Error(422, "Ineligible")
    }
}
