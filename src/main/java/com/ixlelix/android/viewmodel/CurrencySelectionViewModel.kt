/*
 * Tracks the user's currency choice and reports it: choosing a type stores it and emits a state,
 * dismissing emits a finish event carrying the stored type, and a load clears the choice and emits
 * a close event.
 */
package com.ixlelix.android.viewmodel

import javax.inject.Inject
import app.actions.CurrencyAction
import com.ixlelix.android.model.CurrencyType
import app.checkout.event.SelectionEvent
import mvi.Action2 as Action
import app.state.CurrencyState

class CurrencySelectionViewModel @Inject constructor() : BaseMviViewModel() {

    private var selectedCurrency: CurrencyType? = null

    override fun interpret(action: Action) {
        when (action) {
            is CurrencyAction.ChooseCurrencyType -> {
                // A type other than USD or CAD leaves both flags false while selection stays
                // enabled.
                val isUsdChecked = action.currencyType == CurrencyType.USD
                val isCadChecked = action.currencyType == CurrencyType.CAD

                selectedCurrency = action.currencyType

                sendState(
                    CurrencyState.CurrencySelectedState(
                        isUsdSelected = isUsdChecked,
                        isCadSelected = isCadChecked,
                        isSelectEnabled = true
                    )
                )
            }

            is CurrencyAction.CurrencyDismissed -> {
                // Nothing is emitted if no type was chosen, or if CurrencyLoaded has cleared the
                // choice.
                selectedCurrency?.let { sendEvent(SelectionEvent.FinishSelection(it)) }
            }

            is CurrencyAction.CurrencyLoaded -> {
                selectedCurrency = null
                sendEvent(SelectionEvent.Close)
            }
        }
    }
}
