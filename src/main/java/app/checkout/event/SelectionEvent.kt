/*
 * UI events ending a selection: finish with a currency type, or close.
 */
package app.checkout.event

import ui.UiEvent
import com.ixlelix.android.model.CurrencyType

sealed interface SelectionEvent : UiEvent {
    data class FinishSelection(val currencyType: CurrencyType) : SelectionEvent
    data object Close : SelectionEvent
}
