/*
 * Stores a promo code's amount, code and savings text as Realm data filled from JSON by Gson.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ReservationPromoCode(
    amount: String = "",
    code: String = "",
    description: String = ""
) : RealmObject() {

    @SerializedName("amount")
    var amount: String = ""

    @SerializedName("code")
    var code: String = ""

    @SerializedName("savings_description")
    var description: String = ""

    /**
     * Copies the constructor arguments over the property defaults; because every parameter has a
     * default, a no-argument constructor also exists.
     */
    init {
        this.amount = amount
        this.code = code
        this.description = description
    }

    override fun toString(): String {
        return "ReservationPromoCode(amount='$amount', code='$code', description='$description')"
    }
}
