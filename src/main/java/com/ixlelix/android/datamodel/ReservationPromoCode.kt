/*
 * Holds a reservation promo code with its amount and savings text as a Realm record that Gson
 * fills. Every field defaults to an empty string, so a no-argument constructor exists.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ReservationPromoCode(
    @SerializedName("amount")
    var amount: String = "",

    @SerializedName("code")
    var code: String = "",

    @SerializedName("savings_description")
    var description: String = ""
) : RealmObject() {

    /**
     * Prints all three fields in quotes, for example amount='5', code='SAVE' and the description.
     */
    override fun toString(): String {
        return "ReservationPromoCode(amount='$amount', code='$code', description='$description')"
    }
}
