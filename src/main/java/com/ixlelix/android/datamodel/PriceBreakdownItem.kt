package com.ixlelix.android.datamodel

import com.ixlelix.android.model.PriceBreakdownItemEntity

import com.google.gson.annotations.SerializedName as JsonKey

data class PriceBreakdownItem(
    @JsonKey("price")
    val totalPrice: Int = 0,
    @JsonKey("currency_code")
    val currencyCode: String = "",
    @JsonKey("short_description")
    val shortDescription: String = "",
    @JsonKey("full_description")
    val fullDescription: String? = null,
    @JsonKey("type")
    val type: String = "",
    @JsonKey("items")
    var priceBreakdownItems: List<PriceBreakdownItem> = kotlin.collections.emptyList()
) {
    /**
     * Computed once at construction from type, so later changes to priceBreakdownItems do not
     * affect it.
     */
    val hasDiscount = type in DISCOUNT_TYPES

    private companion object {
        val DISCOUNT_TYPES = listOf(
            PriceBreakdownItemEntity.PriceBreakdownItemType.MULTIDAY_DISCOUNT.type,
            PriceBreakdownItemEntity.PriceBreakdownItemType.EARLY_BOOKING_DISCOUNT.type
        )
    }
}
