/*
 * Defines a locally stored record of one credit-history entry whose historyType is saved as text
 * rather than as an enum ordinal. HistoryType pairs each constant with a string that serves as
 * both its Gson name and its database value. HistoryTypeConverter translates between the enum and
 * that string when ObjectBox writes or reads the entity. In both the converter and fromValue, null
 * or unmatched strings resolve to UNKNOWN.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter
import java.util.Date

/**
 * An id of 0 marks an object ObjectBox has not stored yet, and a put assigns the real id.
 */
@Entity
data class CreditHistory (
    @Id
    var id: Long = 0L,
    val orderId: String? = "",
    val created: Date = Date(0),
    val priceInCents: Int = 0,
    val currencyType: CurrencyType = CurrencyType.USD,
    val currencySymbol: String = "",
    @Convert(converter = HistoryTypeConverter::class, dbType = String::class)
    val historyType: HistoryType = HistoryType.UNKNOWN,
    val reference: String? = ""
) {
    /**
     * Each constant's type string matches its SerializedName, so one spelling serves both JSON and
     * storage. Changing one without the other makes the two disagree.
     */
    enum class HistoryType(val type: String) {
        @SerializedName("purchase") PURCHASE("purchase"),
        @SerializedName("credit-purchase") CREDIT_PURCHASE("credit-purchase"),
        @SerializedName("refund") REFUND("refund"),
        @SerializedName("refund-as-credit") REFUND_AS_CREDIT("refund-as-credit"),
        @SerializedName("promocode") PROMOCODE("promocode"),
        @SerializedName("manual") MANUAL("manual"),
        @SerializedName("purchase-less-than-50c") PURCHASE_LESS_THAN_50("purchase-less-than-50c"),
        @SerializedName("auto-employee-benefit") AUTO_EMPLOYEE_BENEFIT("auto-employee-benefit"),
        @SerializedName("purchase-as-ixlelix") PURCHASE_AS_IXLELIX("purchase-as-ixlelix"),
        @SerializedName("rebook-refund-as-credit") REBOOK_REFUND_AS_CREDIT("rebook-refund-as-credit"),
        @SerializedName("rebook-manual") REBOOK_MANUAL("rebook-manual"),
        @SerializedName("referral-initial") REFERRAL_INITIAL("referral-initial"),
        @SerializedName("referral-initial-pending") REFERRAL_INITIAL_PENDING("referral-initial-pending"),
        @SerializedName("referral-friend-purchased") REFERRAL_FRIEND_PURCHASED("referral-friend-purchased"),
        @SerializedName("expired") EXPIRED("expired"),
        @SerializedName("credit-purchase-refund") CREDIT_PURCHASE_REFUND("credit-purchase-refund"),
        @SerializedName("credit-history-balance-transfer") CREDIT_BALANCE_TRANSFER("credit-history-balance-transfer"),
        @SerializedName("revoke-due-to-dispute-loss") REVOKE_DUE_TO_DISPUTE_LOSS("revoke-due-to-dispute-loss"),
        @SerializedName("revoke-credit-purchase") REVOKE_CREDIT_PURCHASE("revoke-credit-purchase"),
        @SerializedName("unknown") UNKNOWN("unknown");

        companion object {
            /**
             * Linear scan with an exact, case-sensitive match: "refund" gives REFUND, while
             * "Refund" or an unlisted value gives UNKNOWN.
             */
            fun fromValue(type: String) : HistoryType {
                for(rewardType in values()) {
                    if(rewardType.type == type) return rewardType
                }
                return UNKNOWN
            }
        }
    }

    class HistoryTypeConverter : PropertyConverter<HistoryType, String> {
        /**
         * A null property is written as "unknown".
         */
        override fun convertToDatabaseValue(entityProperty: HistoryType?) = entityProperty?.type ?: HistoryType.UNKNOWN.type

        /**
         * Null or unrecognized stored text loads as UNKNOWN instead of failing, so rows with
         * values outside the enum still read.
         */
        override fun convertToEntityProperty(databaseValue: String?): HistoryType {
            for (type in HistoryType.values()) {
                if (type.type == databaseValue) {
                    return type
                }
            }
            return HistoryType.UNKNOWN
        }
    }
}
