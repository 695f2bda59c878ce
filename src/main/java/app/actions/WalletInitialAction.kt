/*
 * The initial wallet Action2, carrying an optional Int purchase success amount.
 */
package app.actions

import mvi.Action2

data class WalletInitialAction(val purchaseSuccessAmount: Int?) : Action2
