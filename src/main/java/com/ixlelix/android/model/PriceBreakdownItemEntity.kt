/*
 * Stores one price breakdown line as an ObjectBox entity. The nested converter saves the type enum
 * as its string code and reads it back. A null or unknown code is read as OTHER, and a null type
 * is written as the OTHER code.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.converter.PropertyConverter

@Entity
data class PriceBreakdownItemEntity(
    var id: Long = 0,
    val price: Int = 0,
    @Convert(converter = PriceBreakdownItemTypeConverter::class, dbType = String::class)
    val type: PriceBreakdownItemType = PriceBreakdownItemType.OTHER,
    val shortDescription: String = "",
    val fullDescription: String = ""
) {
    class PriceBreakdownItemTypeConverter : PropertyConverter<PriceBreakdownItemType, String> {
        override fun convertToEntityProperty(databaseValue: String?): PriceBreakdownItemType? {
            // Matches on the stored code: "rental" gives RENTAL, while an unlisted code finds
            // nothing and falls back to OTHER.
            val desiredType = PriceBreakdownItemType.values().firstOrNull { it.type == databaseValue }
            return desiredType ?: PriceBreakdownItemType.OTHER
        }

        override fun convertToDatabaseValue(entityProperty: PriceBreakdownItemType?): String? {
            return entityProperty?.type ?: PriceBreakdownItemType.OTHER.type
        }
    }

    /**
     * These strings are the values stored in the database, so renaming one makes existing rows
     * read back as OTHER.
     */
    enum class PriceBreakdownItemType(val type: String) {
        BLANKET_FEE("blanket_fee"),
        OVERSIZE_FEE("oversize_vehicle_fee_flat"),
        RENTAL("rental"),
        MULTIDAY_DISCOUNT("multiday_discount"),
        CAR_PROTECTION("car_protection"),
        EARLY_BOOKING_DISCOUNT("early_booking_discount"),
        OTHER("other")
    }
}
