/*
 * Credit wallet balance; every field is nullable, so any may be missing.
 */
package com.ixlelix.android.network.responses

data class CreditWalletResponse(
    val amount: Int?,
    val display_amount: String?,
    val currency_symbol: String?,
    val currency_type: CurrencyTypeResponse?
)
