/*
 * Sealed Action2 events for editing, submitting and resetting a phone number.
 */
package app.actions

import mvi.Action2

sealed class PhoneNumberActions : Action2 {
    data class UpdatePhoneNumber(val phoneNumber: String?) : PhoneNumberActions()
    /**
     * The number may be null, and transaction opt-in defaults to true while promotion opt-in must
     * always be passed.
     */
    data class SubmitPhoneNumber(
        val phoneNumber: String?,
        val isPromotionOptedIn: Boolean,
        val isTransactionOptedIn: Boolean = true
    ) : PhoneNumberActions()
    object Reset : PhoneNumberActions()
}
