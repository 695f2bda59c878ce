package actions

import mvi.Action2

/**
 * Whether the parker chose to pay with their credit balance as well.
 */
class CreditAction(val useCredit: Boolean) : Action2
