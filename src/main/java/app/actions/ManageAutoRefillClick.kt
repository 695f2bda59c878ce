/*
 * A data action holding a nullable subscription currency, so two instances are equal when their
 * currencies are equal.
 */
package app.actions

import mvi.Action2

data class ManageAutoRefillClick(
        val subscriptionCurrency: String?
) : Action2
