/*
 * Holds a price breakdown, a list of line items plus a total, and can add two breakdowns into a
 * new unmanaged object whose items are paired by short description.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName

import io.realm.RealmList
import io.realm.RealmObject

open class PriceBreakdownFee : RealmObject() {

    @SerializedName("items")
    var items: RealmList<PriceBreakdownItem> = RealmList()

    @SerializedName("total_price")
    var totalPrice: Int = 0

    /**
     * Leaves both operands unchanged; the result keeps this object's items in order, so items
     * found only in other are not carried over.
     */
    operator fun plus(other: PriceBreakdownFee): PriceBreakdownFee {
        return PriceBreakdownFee().apply {
            totalPrice = this@PriceBreakdownFee.totalPrice + other.totalPrice
            items.addAll(
                this@PriceBreakdownFee.items.map { item ->
                    val otherItem =
                        other.items.firstOrNull { it.shortDescription == item.shortDescription }
                    PriceBreakdownItem().apply {
                        type = item.type
                        shortDescription = item.shortDescription
                        fullDescription = item.fullDescription
                        // Example: this item at 300 and the first other item with the same short
                        // description at 200 give 500; with no match it stays 300.
                        totalPrice = item.totalPrice + (otherItem?.totalPrice ?: 0)
                        currencyCode = item.currencyCode
                    }
                }
            )
        }
    }
}
