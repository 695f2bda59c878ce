/*
 * Token UI events: loader toggles, a nullable error message, and the verified token.
 */
package app.checkout.event

import ui.UiEvent

sealed interface TokenEvent : UiEvent {

    data object ShowLoader : TokenEvent

    data object HideLoader : TokenEvent

    data class DisplayErrorMessage(
        val message: String?
    ) : TokenEvent

    data class TokenVerified(val token: String) : TokenEvent
}
