package com.ixlelix.android.utility

import java.text.NumberFormat
import java.util.Locale

/**
 * A price in fromCurrency shown to a user whose own currency is keyCurrency: the amount is
 * formatted for targetLocale behind localSymbol (for example CA$ for Canadian prices in the US).
 */
class CustomCurrencyFormat(
    private val keyCurrency: String,
    private val fromCurrency: String,
    private val localSymbol: String,
    private val targetLocale: Locale
) {
    /**
     * Registers under the key currency followed by the from currency, for example "usdcad".
     */
    fun register(formats: HashMap<String, CustomCurrencyFormat>) {
        formats["$keyCurrency$fromCurrency"] = this
    }

    /**
     * A new format on each call, so that callers may change its fraction digits.
     */
    fun numberFormat(): NumberFormat = SymbolNumberFormat(localSymbol, targetLocale)
}
