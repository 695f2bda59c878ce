/*
 * Defines product actions: reset, select a product by id, toggle auto-refill and clear the
 * product.
 */
package app.actions

import mvi.Action2 as Action

sealed class ProductAction : Action {
    object ResetProductAction : ProductAction()

    data class ProductSelectedAction(
        val productId: String
    ) : ProductAction()

    data class AutoRefillCheckedAction(
        val isChecked: Boolean
    ) : ProductAction()

    object ClearProductAction : ProductAction()
}
