/*
 * Saved payment card kept in Realm and filled from JSON by Gson through the serialized names.
 * Identity rests on cardExternalId: equality, hashing and delete all match on it, while the
 * numeric cardId plays no part. insert and delete each run their own Realm transaction. The two
 * helper predicates classify a card by business account and by commuter data.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.Realm
import io.realm.RealmObject

open class CreditCard() : RealmObject() {
    @SerializedName("user_label")
    var label: String = ""
    @SerializedName("card_last4")
    var lastFour: String? = ""
    @SerializedName("card_type")
    var type: String? = ""
    @SerializedName("card_id")
    var cardId: Long = 0
    @SerializedName("card_exp_month")
    var expirationMonth: String? = null
    @SerializedName("card_exp_year")
    var expirationYear: String? = null
    @SerializedName("wallet")
    var wallet: String? = null
    @SerializedName("abbreviation")
    var abbreviation: String = ""
    @SerializedName("card_external_id")
    var cardExternalId: String? = null
    @SerializedName("paypal_email")
    var email: String? = ""
    @SerializedName("payment_processor")
    var paymentProcessor: String? = ""
    @SerializedName("deleted")
    var deleted: Boolean = false
    /**
     * With no serialized name, Gson matches the JSON key isAndroidPay as written.
     */
    var isAndroidPay: Boolean = false
    @SerializedName("business_account_id")
    var businessAccountId: Long? = null
    @SerializedName("commuter_info")
    var commuterInfo: CommuterInfo? = null

    /**
     * The string cardId argument goes into cardExternalId; the numeric cardId stays 0.
     */
    constructor(abbreviation: String,
                cardId: String,
                type: String?,
                lastFour: String,
                expirationMonth: String,
                expirationYear: String,
                wallet: String,
                paymentProcessor: String) : this() {
        this.abbreviation = abbreviation
        this.cardExternalId = cardId
        this.type = type
        this.lastFour = lastFour
        this.expirationMonth = expirationMonth
        this.expirationYear = expirationYear
        this.wallet = wallet
        this.paymentProcessor = paymentProcessor
    }

    fun delete(realm: Realm) {
        // Removes every stored card with the same cardExternalId, not only this object.
        realm.executeTransaction {
            it.where(CreditCard::class.java)
                    .equalTo("cardExternalId", cardExternalId)
                    .findAll()
                    .deleteAllFromRealm()
        }
    }

    fun insert(realm: Realm) {
        realm.executeTransaction {
            // Stores a copy of this object; the managed copy Realm returns is not kept.
            it.copyToRealm(this)
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other is CreditCard) {
            // Two cards whose cardExternalId is null compare equal, which matches hashCode giving
            // 0 for null.
            cardExternalId == other.cardExternalId
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return cardExternalId?.hashCode() ?: 0
    }

    /**
     * Null counts as 0, so null, 0 or -5 give false and only a positive id such as 12 gives true.
     */
    fun isCompanyCard() = ((businessAccountId ?: 0L) > 0L)
    /**
     * Any commuterInfo object, even one with empty fields, makes this true.
     */
    fun isFsaCard() = (commuterInfo != null)

    override fun toString(): String {
        return "CreditCard { wallet = $wallet " +
                "abbreviation = $abbreviation, " +
                "label = $label, cardId = $cardExternalId, " +
                "type = $type, " +
                "lastFour = $lastFour, " +
                "expirationMonth = $expirationMonth, " +
                "expirationYear = $expirationYear, " +
                "businessAccountId = $businessAccountId, " +
                "isAndroidPay = $isAndroidPay, " +
                "commuterInfo = $commuterInfo, " +
                "deleted = $deleted }"
    }
}
