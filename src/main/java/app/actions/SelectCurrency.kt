/*
 * A data class Action2 selecting one CurrencyType; two instances are equal when their types match.
 */
package app.actions

import com.ixlelix.android.model.CurrencyType
import mvi.Action2

data class SelectCurrency(val currencyType: CurrencyType) : Action2
