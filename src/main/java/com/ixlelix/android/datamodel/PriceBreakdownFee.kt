package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PriceBreakdownFee(
    @SerializedName("total_price")
    val totalPrice: Int = 0,
    @SerializedName("items")
    val items: List<PriceBreakdownItem> = kotlin.collections.emptyList()
) : Serializable {
    // Sums both totals; each item of this fee gets the price of the other fee's item with the same short description added
    operator fun plus(other: PriceBreakdownFee): PriceBreakdownFee {
        val newTotalPrice = totalPrice + other.totalPrice
        val newItems = mutableListOf<PriceBreakdownItem>()
        items.forEach { item ->
            val otherItem = other.items.find {
                it.shortDescription == item.shortDescription
            }
            // Nested priceBreakdownItems are not carried into the sum.
            val newItem = PriceBreakdownItem(
                item.totalPrice + (otherItem?.totalPrice ?: 0),
                item.currencyCode,
                item.shortDescription,
                item.fullDescription,
                item.type
            )
            newItems.add(newItem)
        }

        return PriceBreakdownFee(
            newTotalPrice,
            newItems
        )
    }
}
