/*
 * Carries a credit wallet's amount, display text, symbol and currency type; every field is
 * nullable.
 */
package com.ixlelix.model.dto

import com.ixlelix.android.model.CurrencyType

data class CreditWalletDTO(
    val amount: Int?,
    val displayAmount: String?,
    val currencySymbol: String?,
    val currencyType: CurrencyType?
)
