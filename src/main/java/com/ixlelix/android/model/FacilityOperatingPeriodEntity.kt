/*
 * Stores one facility operating period in ObjectBox, keeping the period type as its string code
 * through a nested converter that maps in both directions.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

@Entity
data class FacilityOperatingPeriodEntity(
    @Id var id: Long = 0,
    @Convert(converter = FacilityOperatingPeriodEntity.FacilityOperatingPeriodTypeConverter::class, dbType = String::class)
    val type: FacilityOperatingPeriodType = FacilityOperatingPeriodType.UNKNOWN,
    val firstDay: String = "",
    val lastDay: String = "",
    val startTime: String = "",
    val endTime: String = ""
) {
    enum class FacilityOperatingPeriodType(val type: String) {
        UNKNOWN("unknown"),
        OPEN("open"),
        CLOSED("closed");
    }

    class FacilityOperatingPeriodTypeConverter : PropertyConverter<FacilityOperatingPeriodType, String> {
        /**
         * Reading compares the stored string with each constant's code, and a null or unrecognized
         * value such as "holiday" becomes UNKNOWN rather than failing the load.
         */
        override fun convertToEntityProperty(databaseValue: String?) =
            FacilityOperatingPeriodType.values().find { it.type == databaseValue } ?: FacilityOperatingPeriodType.UNKNOWN

        /**
         * A null property is written as UNKNOWN's code, so the column never holds null.
         */
        override fun convertToDatabaseValue(entityProperty: FacilityOperatingPeriodType?) = entityProperty?.type
            ?: FacilityOperatingPeriodType.UNKNOWN.type
    }
}
