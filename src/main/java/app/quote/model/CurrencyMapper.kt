/*
 * Converts a currency DTO into a CurrencyModel, copying both fields.
 */
package app.quote.model

import com.ixlelix.model.dto.CurrencyDTO

fun CurrencyDTO.toCurrencyModel(): CurrencyModel {
  return CurrencyModel(value, currencyCode)
}
