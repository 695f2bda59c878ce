/*
 * Stores one line of a price breakdown as an ObjectBox entity, whose enum types also carry Gson
 * names for JSON. The type is saved as a string through the nested converter, which maps stored
 * strings back to enum values and falls back to OTHER.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.converter.PropertyConverter

/**
 * id defaults to 0, which ObjectBox treats as a new object and assigns an id when it is put.
 */
@Entity
data class PriceBreakdownItem(
    @Id var id: Long = 0,
    val price: Int = 0,
    @Convert(converter = PriceBreakdownItem.PriceBreakdownItemTypeConverter::class, dbType = String::class)
    val type: PriceBreakdownItemType = PriceBreakdownItemType.OTHER,
    val shortDescription: String = "",
    val fullDescription: String = ""
) {
    enum class PriceBreakdownItemType(val type: String) {
        @SerializedName("blanket_fee") BLANKET_FEE("blanket_fee"),
        @SerializedName("oversize_vehicle_fee_flat") OVERSIZE_FEE("oversize_vehicle_fee_flat"),
        @SerializedName("rental") RENTAL("rental"),
        @SerializedName("multiday_discount") MULTIDAY_DISCOUNT("multiday_discount"),
        @SerializedName("car_protection") CAR_PROTECTION("car_protection"),
        OTHER("other")
    }

    class PriceBreakdownItemTypeConverter : PropertyConverter<PriceBreakdownItemType, String> {
        /**
         * Any null or unrecognised stored string, for example "late_fee", becomes OTHER instead of
         * failing.
         */
        override fun convertToEntityProperty(databaseValue: String?): PriceBreakdownItemType {
            return PriceBreakdownItemType.entries.firstOrNull { type ->
                type.type == databaseValue
            } ?: PriceBreakdownItemType.OTHER
        }

        /**
         * A null property is written as "other", so reading it back yields OTHER.
         */
        override fun convertToDatabaseValue(entityProperty: PriceBreakdownItemType?): String {
            return entityProperty?.type ?: PriceBreakdownItemType.OTHER.type
        }
    }
}
