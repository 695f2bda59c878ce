package sms

/** What the stored SMS permission of a phone number means for the SMS promo. */
sealed class SmsPermissionResult {
    object Unknown : SmsPermissionResult()
    object Granted : SmsPermissionResult()
    data class Partial(val hasPermission: Boolean) : SmsPermissionResult()
    data class Error(val code: Int, val message: String) : SmsPermissionResult()
}

/** Promo flags derived from a SmsPermissionResult. */
data class SmsPromoStatus(val showPrompt: Boolean, val isFeatureEnabled: Boolean, val isPromoOnly: Boolean)
