/*
 * Holds a reservation's price as a nullable list of items, each with a nullable amount, type,
 * short and full description.
 */
package com.ixlelix.model.dto

data class ReservationPriceBreakdownDTO(val items: List<PriceBreakdownItemDTO>?) {
    data class PriceBreakdownItemDTO(val price: Int?,
                                     val type: PriceBreakdownItemTypeDTO?,
                                     val shortDescription: String?,
                                     val fullDescription: String?)
}
