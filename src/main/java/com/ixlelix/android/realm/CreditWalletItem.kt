/*
 * Realm record for one wallet credit read from JSON, keeping the integer amount beside a display
 * string and a currency symbol.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class CreditWalletItem(
        @SerializedName("currency_type")
        open var currencyType: String = "",
        open var amount: Int = 0,
        @SerializedName("display_amount")
        open var displayAmount: String = "",
        @SerializedName("currency_symbol")
        open var currencySymbol: String = ""
) : RealmObject()
