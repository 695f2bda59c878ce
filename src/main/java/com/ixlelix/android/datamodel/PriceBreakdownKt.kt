/*
 * Returns the first discount item depth-first: the item itself, then each child subtree in list
 * order, else null.
 */
@file:JvmName("PriceBreakdownKt")

package com.ixlelix.android.datamodel

fun PriceBreakdownItem.getDiscount(): PriceBreakdownItem? {
    if (hasDiscount) {
        return this
    }
    priceBreakdownItems.forEach {
        val childDiscount = it.getDiscount()
        if (childDiscount != null) {
            return childDiscount
        }
    }
    return null
}
