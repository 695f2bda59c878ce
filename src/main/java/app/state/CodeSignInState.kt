/*
 * State for signing in by code; every field has a default, so CodeSignInState() is an empty, idle,
 * resend-disabled state.
 */
package app.state

import ui.UiState

/**
 * Being a data class, copy(isLoading = true) changes one field and keeps the rest.
 */
data class CodeSignInState(val userEmail: String = "",
                           val errorMessageResId: Int? = null,
                           val isResendButtonEnabled: Boolean = false,
                           val timerSecondsLeft: String = "",
                           val enteredCode: String = "",
                           val isLoading: Boolean = false) : UiState
