/*
 * A sealed set of profile verification actions: an initial step and a send-email step, both
 * flagged for new profiles, and the verification of a token.
 */
package app.actions

import mvi.Action2

sealed class ProfileVerificationAction : Action2 {
    data class InitialAction(val isNewProfile: Boolean) : ProfileVerificationAction()
    data class SendVerificationEmailAction(val isNewProfile: Boolean) : ProfileVerificationAction()
    data class VerifyTokenAction(val token: String) : ProfileVerificationAction()
}
