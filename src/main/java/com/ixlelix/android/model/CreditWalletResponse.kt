/*
 * Wallet data in JSON form; every field is nullable, so absent keys stay null.
 */
package com.ixlelix.android.model

data class CreditWalletResponse (
    val amount: Int?,
    val display_amount: String?,
    val currency_symbol: String?,
    val currency_type: CurrencyType?
)
