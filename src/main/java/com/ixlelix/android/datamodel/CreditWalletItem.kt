/*
 * Holds one wallet credit balance in Realm: the raw amount, its display text, currency type and
 * symbol, filled from JSON.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class CreditWalletItem(
    @SerializedName("currency_type") open var currencyType: String = "",
    open var amount: Int = 0,
    @SerializedName("display_amount") open var displayAmount: String = "",
    @SerializedName("currency_symbol") open var currencySymbol: String = ""
) : RealmObject()
