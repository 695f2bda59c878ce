/*
 * Defines a stored operating period for a facility, with day and time fields kept as plain
 * strings. Its type is written to the database as the enum's string value through the nested
 * converter. When writing, the converter turns a null type into "unknown".
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

@Entity
data class FacilityOperatingPeriod(
    @Id var id: Long = 0,

    @Convert(converter = FacilityOperatingPeriodTypeConverter::class, dbType = String::class)
    val type: FacilityOperatingPeriodType = FacilityOperatingPeriodType.UNKNOWN,

    val firstDay: String = "",
    val lastDay: String = "",
    val startTime: String = "",
    val endTime: String = ""
) {
    /**
     * UNKNOWN carries no SerializedName mapping, so it only appears through defaults or the converter
     * fallback.
     */
    enum class FacilityOperatingPeriodType(val type: String) {
        UNKNOWN("unknown"),
        @SerializedName("open") OPEN("open"),
        @SerializedName("closed") CLOSED("closed");
    }

    class FacilityOperatingPeriodTypeConverter : PropertyConverter<FacilityOperatingPeriodType, String> {
        override fun convertToDatabaseValue(type: FacilityOperatingPeriodType?): String {
            return type?.type ?: FacilityOperatingPeriodType.UNKNOWN.type
        }

        // Unrecognised or missing stored values fall back to UNKNOWN
        override fun convertToEntityProperty(databaseValue: String?): FacilityOperatingPeriodType {
            // Matching is exact and case-sensitive on the stored string: "closed" gives CLOSED,
            // while "Closed" or null gives UNKNOWN.
            return FacilityOperatingPeriodType.entries.find { it.type == databaseValue }
                ?: FacilityOperatingPeriodType.UNKNOWN
        }
    }
}
