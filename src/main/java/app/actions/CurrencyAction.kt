/*
 * Currency actions: loading and dismissal are stateless singletons, while choosing a currency
 * carries the selected CurrencyType.
 */
package app.actions

import com.ixlelix.android.model.CurrencyType
import mvi.Action2

sealed class CurrencyAction : Action2 {

    object CurrencyLoaded : CurrencyAction()

    object CurrencyDismissed : CurrencyAction()

    data class ChooseCurrencyType(val currencyType: CurrencyType) : CurrencyAction()
}
