/*
 * Holds an amount as an Int together with its CurrencyCode.
 */
package app.quote.model

import com.ixlelix.model.dto.CurrencyCode

data class CurrencyModel(val value: Int, val currencyCode: CurrencyCode)
