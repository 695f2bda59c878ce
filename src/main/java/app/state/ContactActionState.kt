/*
 * Describes which contact actions are offered, as a sealed set of UI states. Every capability flag
 * defaults to false, and only CustomActions lets the caller set each one.
 */
package app.state

import ui.UiState

sealed class ContactActionState : UiState {

    open val canCall: Boolean = false
    open val canText: Boolean = false
    open val canEmail: Boolean = false
    open val canDirections: Boolean = false
    open val canShare: Boolean = false
    open val canReport: Boolean = false
    open val canCancel: Boolean = false

    /**
     * Overrides each flag with the same false value the base already gives, so it differs from
     * NoActions only by type; callers must check the subtype to tell the two apart.
     */
    object HiddenActions: ContactActionState() {
        override val canCall: Boolean = false
        override val canText: Boolean = false
        override val canEmail: Boolean = false
        override val canDirections: Boolean = false
        override val canShare: Boolean = false
        override val canReport: Boolean = false
        override val canCancel: Boolean = false
    }
    object NoActions: ContactActionState()

    class CustomActions(
        override val canCall: Boolean,
        override val canText: Boolean,
        override val canEmail: Boolean,
        override val canDirections: Boolean,
        override val canShare: Boolean,
        override val canReport: Boolean,
        override val canCancel: Boolean
    ) : ContactActionState()

    /**
     * Carries a number to dial, but all of its capability flags stay false.
     */
    class PhoneCallAction(val phoneNumber: String) : ContactActionState()
}
