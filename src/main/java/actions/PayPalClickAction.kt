package actions

import mvi.Action2

/**
 * The parker chose to pay with PayPal.
 */
class PayPalClickAction : Action2
