/*
 * Reads a purchase response's credit amount for one currency, matching wallets by their type
 * string; a missing list, no match or a null amount gives zero.
 */
package com.ixlelix.extensions

import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.network.responses.CreditWalletResponse
import com.ixlelix.android.network.responses.ReservationPurchaseResponse

fun ReservationPurchaseResponse.findCreditAmount(type: CurrencyType): Int =
    findCreditWallet(type)?.amount ?: 0

private fun ReservationPurchaseResponse.findCreditWallet(type: CurrencyType): CreditWalletResponse? {
    if (credit_wallets?.isEmpty() == true) return null
    // If several wallets share the type, the first in list order wins.
    return credit_wallets?.filter { it.currency_type?.type == type.type }?.firstOrNull()
}
