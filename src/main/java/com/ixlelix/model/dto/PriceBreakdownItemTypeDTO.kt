/*
 * Enum mapping each price breakdown item kind to its string code.
 */
package com.ixlelix.model.dto

enum class PriceBreakdownItemTypeDTO(val type: String) {
    BLANKET_FEE("blanket_fee"),
    /**
     * Unlike the other constants, this code does not match the constant's name.
     */
    OVERSIZE_FEE("oversize_vehicle_fee_flat"),
    RENTAL("rental"),
    MULTIDAY_DISCOUNT("multiday_discount"),
    CAR_PROTECTION("car_protection"),
    OTHER("other")
}
