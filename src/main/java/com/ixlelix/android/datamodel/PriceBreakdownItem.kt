/*
 * One Gson-mapped price line, which may nest child lines in items. It counts as a discount when
 * its type equals the multiday or the early booking discount type.
 */
package com.ixlelix.android.datamodel

import com.ixlelix.android.model.PriceBreakdownItemEntity

import com.google.gson.annotations.SerializedName

data class PriceBreakdownItem(
    @SerializedName("price")
    val totalPrice: Int = 0,
    @SerializedName("currency_code")
    val currencyCode: String = "",
    @SerializedName("short_description")
    val shortDescription: String = "",
    @SerializedName("full_description")
    val fullDescription: String? = null,
    @SerializedName("type")
    val type: String = "",
    @SerializedName("items")
    var priceBreakdownItems: List<PriceBreakdownItem> = kotlin.collections.emptyList()
) {
    /**
     * Evaluated once, when the object is built, not on each read, and left out of data-class
     * equality.
     */
    val hasDiscount = type in DISCOUNT_TYPES

    private companion object {
        /**
         * The type strings of the two discount kinds.
         */
        val DISCOUNT_TYPES = listOf(
            PriceBreakdownItemEntity.PriceBreakdownItemType.MULTIDAY_DISCOUNT.type,
            PriceBreakdownItemEntity.PriceBreakdownItemType.EARLY_BOOKING_DISCOUNT.type
        )
    }
}
