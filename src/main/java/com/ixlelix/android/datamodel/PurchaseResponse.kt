/*
 * Gson maps a purchase reply onto these fields through their @SerializedName keys.
 * getIxleLixCreditAmount picks the wallet for a currency out of creditWallets and returns its
 * amount, or 0.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import com.ixlelix.android.model.Reservation
import com.ixlelix.android.realm.CreditWalletItem
import com.ixlelix.android.realm.ReviewInformation

class PurchaseResponse {
    @SerializedName("reservation")
    lateinit var reservation: Reservation

    @SerializedName("display_survey")
    var displaySurvey = false

    @SerializedName("review_information")
    var reviewInformation: ReviewInformation? = null

    @SerializedName("ixlelix_credit_balance")
    var ixleLixCreditBalanceInPennies: Int = 0

    @SerializedName("credit_wallets")
    var creditWallets: List<CreditWalletItem>? = null

    /**
     * Returns null for a null or empty list or no match; if currencies repeat, the first wallet
     * wins.
     */
    private fun getIxleLixCreditWallet(currencyType: String): CreditWalletItem? {
        if (creditWallets == null || creditWallets!!.isEmpty()) {
            return null
        }
        return creditWallets!!.filter { it.currencyType == currencyType }.firstOrNull()
    }

    /**
     * Example: with wallets [USD 500], "USD" gives 500 and "CAD" gives 0.
     */
    fun getIxleLixCreditAmount(currencyType: String): Int {
        val wallet = getIxleLixCreditWallet(currencyType) ?: return 0
        return wallet.amount
    }

    var guestKnownEmail: Boolean = false
}
