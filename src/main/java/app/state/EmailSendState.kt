package app.state

import ui.UiState

/**
 * Retry and dismissed record what the user chose after a failure, apart from the send outcomes.
 */
sealed class EmailSendState: UiState {
    /**
     * Representing an email has been sent
     */
    object EmailSentState: EmailSendState()

    /**
     * Representing emailing is pending
     */
    object EmailSendingState: EmailSendState()

    /**
     * Representing emailing has failed
     */
    data class SendEmailFailedState(val msg: String?) : EmailSendState()

    /**
     * Representing user has decided to retry
     */
    object EmailRetryState: EmailSendState()

    /**
     * Representing user has decided to do something else (besides retrying)
     */
    object EmailDismissedState: EmailSendState()
}
