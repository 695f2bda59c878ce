/*
 * Closed set of balance actions: the initial balance load, or a promo code submission.
 */
package app.actions

import mvi.Action2

sealed class BalanceAction : Action2 {
    data object LoadInitialBalanceAction : BalanceAction()

    data class SubmitPromoCodeAction(val promoCode: String) : BalanceAction()
}
