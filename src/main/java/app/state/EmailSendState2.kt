/*
 * Models sending an email as idle, sending, sent or failed states, and only the failure carries
 * data, an optional message.
 */
package app.state

import ui.UiState

sealed class EmailSendState2: UiState {



    object EmailIdleState: EmailSendState2()



    object EmailSendingState: EmailSendState2()



    object EmailSentState: EmailSendState2()




    data class SendEmailFailedState(val msg: String?) :EmailSendState2()
}
