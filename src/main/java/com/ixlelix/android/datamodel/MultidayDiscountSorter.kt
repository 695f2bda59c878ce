/*
 * Comparator for PriceBreakdownItem that looks only at type: MULTIDAY_DISCOUNT items rank greater
 * than the rest, and every other pair compares equal, so a stable sort keeps their existing
 * relative order.
 */
package com.ixlelix.android.datamodel

import com.ixlelix.android.model.PriceBreakdownItemEntity
import java.util.Comparator

// Orders multiday discount items after all other items.
object MultidayDiscountSorter : Comparator<PriceBreakdownItem> {

    override fun compare(item1: PriceBreakdownItem, item2: PriceBreakdownItem): Int {
        return when {
            item1.type == PriceBreakdownItemEntity.PriceBreakdownItemType.MULTIDAY_DISCOUNT.type
              && item2.type != PriceBreakdownItemEntity.PriceBreakdownItemType.MULTIDAY_DISCOUNT.type
            -> 1
            item1.type != PriceBreakdownItemEntity.PriceBreakdownItemType.MULTIDAY_DISCOUNT.type
              && item2.type == PriceBreakdownItemEntity.PriceBreakdownItemType.MULTIDAY_DISCOUNT.type
            -> -1
            else -> 0
        }
    }
}
