/*
 * Stores a payment card as a Realm object that Gson fills from JSON, keyed by the external card
 * ID. Equality, hashing and the Realm primary key all rest on cardExternalId, so two instances
 * with the same external ID compare equal whatever else differs. insert and delete each run in
 * their own write transaction on the Realm the caller passes in.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class CreditCard : RealmObject {
    @SerializedName("wallet")
    var wallet: String? = null

    @SerializedName("abbreviation")
    var abbreviation: String = ""

    @SerializedName("user_label")
    var label: String = ""

    /**
     * Because this is the primary key, insertOrUpdate in insert replaces an existing row with the
     * same external ID instead of adding another.
     */
    @PrimaryKey
    @SerializedName("card_external_id")
    var cardExternalId: String? = null

    @SerializedName("card_type")
    var type: String? = ""

    @SerializedName("card_last4")
    var lastFour: String? = ""

    @SerializedName("card_exp_month")
    var expirationMonth: String? = null

    @SerializedName("card_exp_year")
    var expirationYear: String? = null

    @SerializedName("business_account_id")
    var businessAccountId: Long? = null

    var isAndroidPay: Boolean = false

    @SerializedName("paypal_email")
    var email: String? = ""

    @SerializedName("payment_processor")
    var paymentProcessor: String? = ""

    @SerializedName("card_id")
    var cardId: Long = 0L

    @SerializedName("commuter_info")
    var commuterInfo: CommuterInfo? = null

    @SerializedName("deleted")
    var deleted: Boolean = false

    constructor()

    /**
     * The cardId argument goes to cardExternalId, not to the numeric cardId field, which stays 0;
     * label, businessAccountId and commuterInfo keep their defaults.
     */
    constructor(
        abbreviation: String,
        cardId: String,
        type: String?,
        lastFour: String,
        expirationMonth: String,
        expirationYear: String,
        wallet: String,
        paymentProcessor: String
    ) {
        this.abbreviation = abbreviation
        this.cardExternalId = cardId
        this.type = type
        this.lastFour = lastFour
        this.expirationMonth = expirationMonth
        this.expirationYear = expirationYear
        this.wallet = wallet
        this.paymentProcessor = paymentProcessor
    }

    override fun equals(other: Any?): Boolean = this === other || (other is CreditCard && cardExternalId == other.cardExternalId)

    override fun hashCode(): Int = cardExternalId?.hashCode() ?: 0

    override fun toString(): String = "CreditCard { " +
        "wallet = $wallet " +
        "abbreviation = $abbreviation, " +
        "label = $label, " +
        "cardId = $cardExternalId, " +
        "type = $type, " +
        "lastFour = $lastFour, " +
        "expirationMonth = $expirationMonth, " +
        "expirationYear = $expirationYear, " +
        "businessAccountId = $businessAccountId, " +
        "isAndroidPay = $isAndroidPay, " +
        "commuterInfo = $commuterInfo, " +
        "deleted = $deleted" +
        " }"

    val isFsaCard: Boolean
        get() = commuterInfo != null

    fun isCompanyCard(): Boolean {
        // A null or non-positive ID means a personal card, so 0 gives false and 42 gives true.
        return businessAccountId != null && businessAccountId!! > 0
    }

    fun insert(realm: Realm) {
        realm.executeTransaction { it.insertOrUpdate(this) }
    }

    fun delete(realm: Realm) {
        realm.executeTransaction {
            // Deletes by querying the external ID instead of removing this instance directly, so a
            // copy that was never read from the Realm still removes the stored row.
            it.where(CreditCard::class.java)
                    .equalTo("cardExternalId", this.cardExternalId)
                    .findAll()
                    .deleteAllFromRealm()
        }
    }

    companion object {
        /**
         * The external ID is stored as a string, so the number is converted first; 1234 matches
         * "1234".
         */
        fun get(cardExternalId: Long, realm: Realm): CreditCard? = realm.where(CreditCard::class.java)
                .equalTo("cardExternalId", cardExternalId.toString())
                .findFirst()

        /**
         * Uses the same commuterInfo test as isFsaCard but skips deleted cards, returning the
         * first match.
         */
        fun getFsaCard(realm: Realm): CreditCard? = realm.where(CreditCard::class.java)
                .equalTo("deleted", false)
                .isNotNull("commuterInfo")
                .findFirst()
    }
}
