/*
 * Stores one of a user's profiles as a Realm object filled by Gson. isBusiness tests profileType,
 * and getExpenseProvider maps the first integration's type through ExpenseProvider.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class UserProfile(
    @SerializedName(value = "id")
    open var id: Long = -1,
    @SerializedName("email")
    open var email: String = "",
    @SerializedName(value = "default_payment_card_id")
    open var defaultCardId: String? = null,
    @SerializedName(value = "profile_type")
    open var profileType: String = "",
    @SerializedName("reseller_agreement")
    open var resellerAgreement: ResellerAgreement?=null,
    var integrations: RealmList<Integration> = RealmList(),
    var expenseFrequency: ExpenseFrequency? = ExpenseFrequency()) : RealmObject() {

    fun getExpenseProvider(): ExpenseProvider? {
        // Only the first integration counts. An empty list yields null, and a null first element
        // makes the !! throw.
        if(integrations.size>0){
            return ExpenseProvider.getExpenseProvider(integrations[0]!!.integrationType)
        }
        return null
    }

    fun isBusiness(): Boolean {
        // The match is exact and case-sensitive, so "Business" or the default empty string gives
        // false.
        return "business" == profileType
    }

}
