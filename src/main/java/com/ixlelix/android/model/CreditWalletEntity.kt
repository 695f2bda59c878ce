/*
 * An ObjectBox entity holds one credit wallet: an integer amount, ready-made display text and
 * currency.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class CreditWalletEntity(
    @Id
    var id: Long = 0,
    val amount: Int = 0,
    val displayAmount: String = "",
    val currencySymbol: String = "",
    val currencyType: CurrencyType = CurrencyType.USD
)
