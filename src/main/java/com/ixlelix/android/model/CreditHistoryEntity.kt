/*
 * An ObjectBox entity stores one credit history entry: when it was created, its price in cents
 * with currency type and symbol, an optional order id and reference, and the kind of entry. Both
 * enum fields are written to the database as strings through converters declared with dbType
 * String. HistoryType keeps the stored strings, and its fromValue applies the same matching rule
 * as the converter.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter
import java.util.Date

/**
 * The id defaults to 0, which ObjectBox reads as a new object and replaces with an assigned id on
 * put.
 */
@Entity
data class CreditHistoryEntity(
    @Id
    var id: Long = 0,
    val orderId: String? = "",
    val created: Date = Date(0),
    val priceInCents: Int = 0,
    @Convert(converter = CurrencyTypeConverter::class, dbType = String::class)
    val currencyType: CurrencyType = CurrencyType.USD,
    val currencySymbol: String = "",
    @Convert(converter = HistoryTypeConverter::class, dbType = String::class)
    val historyType: HistoryType = HistoryType.UNKNOWN,
    val reference: String? = ""
) {

    // Stores the history type by its API value; unmatched values read back as UNKNOWN.
    class HistoryTypeConverter : PropertyConverter<HistoryType, String> {

        /**
         * A null property is written as "unknown", so this converter never writes a null column
         * value.
         */
        override fun convertToDatabaseValue(entityProperty: HistoryType?): String? = entityProperty?.type
            ?: HistoryType.UNKNOWN.type

        /**
         * The match is exact and case-sensitive, and a null column value matches no constant.
         */
        override fun convertToEntityProperty(databaseValue: String?): HistoryType = HistoryType
            .values()
            .find { it.type == databaseValue }
            ?: HistoryType.UNKNOWN
    }

    /**
     * Each type string is the persisted value. Renaming one makes rows saved under the old string
     * read back as UNKNOWN. The strings do not always follow the constant names;
     * CREDIT_BALANCE_TRANSFER maps to "credit-history-balance-transfer".
     */
    enum class HistoryType(val type: String) {
        PURCHASE("purchase"),
        CREDIT_PURCHASE("credit-purchase"),
        REFUND("refund"),
        REFUND_AS_CREDIT("refund-as-credit"),
        PROMOCODE("promocode"),
        MANUAL("manual"),
        PURCHASE_LESS_THAN_50("purchase-less-than-50c"),
        AUTO_EMPLOYEE_BENEFIT("auto-employee-benefit"),
        PURCHASE_AS_IXLELIX("purchase-as-ixlelix"),
        REBOOK_REFUND_AS_CREDIT("rebook-refund-as-credit"),
        REBOOK_MANUAL("rebook-manual"),
        REFERRAL_INITIAL("referral-initial"),
        REFERRAL_INITIAL_PENDING("referral-initial-pending"),
        REFERRAL_FRIEND_PURCHASED("referral-friend-purchased"),
        EXPIRED("expired"),
        CREDIT_PURCHASE_REFUND("credit-purchase-refund"),
        CREDIT_BALANCE_TRANSFER("credit-history-balance-transfer"),
        REVOKE_DUE_TO_DISPUTE_LOSS("revoke-due-to-dispute-loss"),
        REVOKE_CREDIT_PURCHASE("revoke-credit-purchase"),
        UNKNOWN("unknown");

        companion object {

            /**
             * For example, "refund" gives REFUND, while "Refund" or "" gives UNKNOWN.
             */
            fun fromValue(type: String): HistoryType = values()
                .firstOrNull { it.type == type }
                ?: UNKNOWN
        }
    }
}
