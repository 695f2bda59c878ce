/*
 * Holds one extension offer's display text, selection state, price and optional quote metadata.
 */
package com.ixlelix.android.datamodel

data class ExtensionItem(
        val offerName: String,
        val offerCost: String,
        val isSelected: Boolean,
        val endTime: String,
        val totalPrice: Int,
        val ruleGroupId: Int?,
        val priceBreakdownFee: PriceBreakdownFee,
        val meta: ExtensionItemMeta?
)
