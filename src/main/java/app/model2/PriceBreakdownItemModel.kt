/*
 * One price breakdown line with its amount, its kind and two descriptions.
 */
package app.model2

data class PriceBreakdownItemModel(
    val price: Int,
    val type: PriceBreakdownType,
    val shortDescription: String,
    val fullDescription: String,
) {
    /**
     * apiValue is the string matched against the entity's type; a string that matches no constant
     * becomes OTHER.
     */
    enum class PriceBreakdownType(val apiValue: String) {
        BLANKET_FEE("blanket_fee"),
        OVERSIZE_FEE("oversize_vehicle_fee_flat"),
        RENTAL("rental"),
        MULTIDAY_DISCOUNT("multiday_discount"),
        CAR_PROTECTION("car_protection"),
        EARLY_BOOKING_DISCOUNT("early_booking_discount"),
        OTHER("other")
    }
}
