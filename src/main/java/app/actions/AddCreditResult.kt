/*
 * Holds a canceled flag and a nullable credit-error flag as one Action2 value.
 */
package app.actions

import mvi.Action2

/**
 * Because isCreditError is a nullable Boolean, null is a third state beside true and false.
 */
data class AddCreditResult(val isCanceled: Boolean, val isCreditError: Boolean?) : Action2
