package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class PriceBreakdownItemTypeResponse(val type: String) {
    @SerializedName("blanket_fee")
    BLANKET_FEE("blanket_fee"),
    @SerializedName("oversize_vehicle_fee_flat")
    OVERSIZE_FEE("oversize_vehicle_fee_flat"),
    @SerializedName("rental")
    RENTAL("rental"),
    @SerializedName("multiday_discount")
    MULTIDAY_DISCOUNT("multiday_discount"),
    @SerializedName("car_protection")
    CAR_PROTECTION("car_protection"),
    /**
     * OTHER has no SerializedName name, so parsing never picks it from the wire value other.
     */
    OTHER("other")
}
