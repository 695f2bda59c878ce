/*
 * A product row that also records whether it is selected, so a screen can show one choice out of
 * several.
 */
package com.ixlelix.android.model

data class ProductListItemRadio(
    override val compaignId: String,
    override val id: String,
    override val description: String,
    override val price: Int,
    override val priceText: String,
    override val name: String,
    val isSelected: Boolean
) : ProductListItem()
