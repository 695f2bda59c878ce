/*
 * A serializable sealed base for product list rows, so every row exposes the same campaign, id,
 * text and price fields.
 */
package com.ixlelix.android.model

import java.io.Serializable

sealed class ProductListItem : Serializable {
    abstract val compaignId: String
    abstract val id: String
    abstract val description: String
    abstract val price: Int
    abstract val priceText: String
    abstract val name: String
}
