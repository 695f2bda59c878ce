/*
 * Stores a user profile as an ObjectBox entity, and its enum fields are saved through
 * PropertyConverter classes that map each enum to a string or int column and back. Each converter
 * writes a default when the property is null, and reads unknown or null column values back as that
 * same default. SerializedName annotations on the enum entries let Gson map the same strings from
 * JSON.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.converter.PropertyConverter

/**
 * The id is a var because ObjectBox assigns it on put, and 0 marks an object not yet stored.
 */
@Entity
data class UserProfile(
    var id: Long = 0,
    val profileId: Long = 0,
    @Convert(converter = UserProfileTypeConverter::class, dbType = String::class)
    val profileType: UserProfileType = UserProfileType.PERSONAL,
    val emailAddress: String = "",
    var defaultCardId: String = "",
    val resellerDiscountMessage: String = "",
    val resellerDiscountItem: String = "",
    val resellerPromoCode: String = "",
    var expenseManagerId: Long = 0,
    var expenseManagerStatus: String = "",
    @Convert(converter = ExpenseManagerTypeConverter::class, dbType = String::class)
    var expenseManagerType: ExpenseManagerType = ExpenseManagerType.OTHER,
    @Convert(converter = ExpenseSummaryFrequencyConverter::class, dbType = Int::class)
    var expenseSummaryFrequency: ExpenseSummaryFrequency = ExpenseSummaryFrequency.NONE
) {
    /**
     * The frequency number, not the ordinal, is the stored column value, so reordering entries
     * keeps existing rows readable.
     */
    enum class ExpenseSummaryFrequency(val frequency: Int) {
        NONE(0), WEEKLY(1), MONTHLY(2), ALL(3)
    }

    class ExpenseSummaryFrequencyConverter : PropertyConverter<ExpenseSummaryFrequency, Int> {
        override fun convertToDatabaseValue(entityProperty: ExpenseSummaryFrequency?): Int {
            // A null property is stored as 0, the NONE value.
            return entityProperty?.frequency ?: ExpenseSummaryFrequency.NONE.frequency
        }

        override fun convertToEntityProperty(databaseValue: Int?): ExpenseSummaryFrequency {
            // A stored value with no matching entry, such as 5 or null, reads back as NONE instead
            // of throwing.
            return ExpenseSummaryFrequency.values()
                .firstOrNull { it.frequency == databaseValue }
                ?: ExpenseSummaryFrequency.NONE
        }
    }

    /**
     * The type string is the stored value; every entry carries a matching SerializedName annotation.
     */
    enum class ExpenseManagerType(val type: String) {
        @SerializedName("certify") CERTIFY("certify"),
        @SerializedName("chrome_river") CHROME_RIVER("chrome_river"),
        @SerializedName("concur") CONCUR("concur"),
        @SerializedName("expensify") EXPENSIFY("expensify"),
        /**
         * The alternate name lets JSON "OTHER" parse to this entry as well as "other".
         */
        @SerializedName(value = "other", alternate = ["OTHER"]) OTHER("other");
    }

    class ExpenseManagerTypeConverter : PropertyConverter<ExpenseManagerType, String> {
        override fun convertToDatabaseValue(entityProperty: ExpenseManagerType?): String {
            return entityProperty?.type ?: ExpenseManagerType.OTHER.type
        }

        override fun convertToEntityProperty(databaseValue: String?): ExpenseManagerType {
            // An unknown string such as "sap" reads back as OTHER, and the next save writes
            // "other" over it.
            return ExpenseManagerType.values()
                .firstOrNull { it.type == databaseValue }
                ?: ExpenseManagerType.OTHER
        }
    }

    enum class UserProfileType(val type: String) {
        @SerializedName("personal") PERSONAL("personal"),
        @SerializedName("business") BUSINESS("business")
    }

    /**
     * Custom converter to store enum values in database.
     */
    class UserProfileTypeConverter : PropertyConverter<UserProfileType, String> {
        override fun convertToDatabaseValue(entityProperty: UserProfileType?): String {
            return entityProperty?.type ?: UserProfileType.PERSONAL.type
        }

        /**
         * The match is case-sensitive, so a stored "Business" would read back as PERSONAL.
         */
        override fun convertToEntityProperty(databaseValue: String?): UserProfileType {
            return UserProfileType.values()
                .firstOrNull { it.type == databaseValue }
                ?: UserProfileType.PERSONAL
        }
    }

    companion object {
        /**
         * Returns each manager type except OTHER, in declaration order.
         */
        fun expenseTypes(): List<ExpenseManagerType> {
            return listOf(
                ExpenseManagerType.CERTIFY,
                ExpenseManagerType.CHROME_RIVER,
                ExpenseManagerType.CONCUR,
                ExpenseManagerType.EXPENSIFY
            )
        }
    }
}
