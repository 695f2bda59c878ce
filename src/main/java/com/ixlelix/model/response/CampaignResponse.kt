/*
 * Campaign data: SKU, type, name, description, meta, and product items that default to empty.
 */
package com.ixlelix.model.response

import com.ixlelix.android.datamodel.Meta
import com.ixlelix.android.datamodel.Product

data class CampaignResponse(
    var sku: String,
    var type: String,
    var name: String,
    var description: String,
    var items: List<Product> = emptyList(),
    var meta: Meta,
)
