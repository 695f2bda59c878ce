package app.actions

import app.store.Action2

/**
 * A null currency is allowed and must be handled by whoever receives this.
 */
data class ManageAutoRefillClick(
        val subscriptionCurrency: String?
) : Action2
