/*
 * Stores one monthly in/out setting as an ObjectBox entity, with an enum for whether in/out is
 * allowed and a converter between that enum and its stored string value.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

@Entity
data class MonthlyInOutEntity(
    @Id var id: Long = 0L,
    val inOutAllowed: InOutAllowed,
    val inOutFee: Int,
    val inOutLimitType: String,
    val inOutLimit: Int
) {
    enum class InOutAllowed(val value: String) {
        YES_FEE("yes_fee"),
        YES_LIMITED("yes_limited"),
        YES_LIMITED_FEE("yes_limited_fee"),
        NOT_ALLOWED("no"),
        UNKNOWN("unknown"),
    }

    class InOutAllowedConverter : PropertyConverter<InOutAllowed, String> {

        override fun convertToDatabaseValue(entityProperty: InOutAllowed?): String {
            return if (entityProperty != null) {
                entityProperty.value
            } else {
                // A null enum is stored as the UNKNOWN string.
                InOutAllowed.UNKNOWN.value
            }
        }

        override fun convertToEntityProperty(databaseValue: String?): InOutAllowed {
            // Any string that matches no value, including null, reads back as UNKNOWN; for
            // example, "yes" gives UNKNOWN.
            return InOutAllowed.entries.find { it.value == databaseValue } ?: InOutAllowed.UNKNOWN
        }
    }
}
