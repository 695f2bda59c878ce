package com.ixlelix.android.network.responses

import fl.c_2

enum class PriceBreakdownItemTypeResponse(val type: String) {
    @c_2("blanket_fee")
    BLANKET_FEE("blanket_fee"),
    @c_2("oversize_vehicle_fee_flat")
    OVERSIZE_FEE("oversize_vehicle_fee_flat"),
    @c_2("rental")
    RENTAL("rental"),
    @c_2("multiday_discount")
    MULTIDAY_DISCOUNT("multiday_discount"),
    @c_2("car_protection")
    CAR_PROTECTION("car_protection"),
    /**
     * OTHER has no c_2 name, so parsing never picks it from the wire value other.
     */
    OTHER("other")
}
