/*
 * A product row with only the shared fields and no selection state.
 */
package com.ixlelix.android.model

data class ProductListItemSingle(
    override val compaignId: String,
    override val id: String,
    override val description: String,
    override val price: Int,
    override val priceText: String,
    override val name: String
) : ProductListItem()
