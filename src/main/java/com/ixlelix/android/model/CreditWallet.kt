/*
 * ObjectBox entity storing a credit balance both as a raw amount and as display text.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class CreditWallet (
    @Id
    var id: Long = 0L,
    val amount: Int = 0,
    val displayAmount: String = "",
    val currencySymbol: String = "",
    val currencyType: CurrencyType = CurrencyType.USD
)
