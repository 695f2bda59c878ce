/*
 * Closed set of credit-card actions: an initial one with an optional origin screen and token, an
 * email submission that may also carry a card and token, and an add-card success signal.
 */
package app.actions

import com.ixlelix.android.model.CreditCardEntity
import mvi.Action2

sealed class CreditCardAction : Action2 {
    data class InitialAction(val fromScreen: String?, val actionToken: String?) :
        CreditCardAction()

    data class EmailSubmittedAction(
        val email: String,
        val creditCard: CreditCardEntity?,
        val actionToken: String?
    ) : CreditCardAction()

    data object AddCreditCardSuccessAction : CreditCardAction()
}
