package event

import ui.UiEvent

/**
 * One-off events of the business profile onboarding flow: the loader, an error message (a string
 * resource), the verified-account notice for a flow started from a verification link, the
 * submitted email once stored, and a tapped button to report.
 */
interface BusinessProfileEvent : UiEvent {
    data object ShowLoader : BusinessProfileEvent

    data object HideLoader : BusinessProfileEvent

    data class ShowError(val message: Int) : BusinessProfileEvent

    data class SetFromScreen(val verified: Boolean) : BusinessProfileEvent

    data class EmailUpdated(val email: String) : BusinessProfileEvent

    data class ButtonTapEvent(val label: String) : BusinessProfileEvent
}
