/*
 * Immutable product record with campaign ID, SKU, price and optional texts.
 */
package com.ixlelix.android.datamodel.dto

import java.io.Serializable

data class ProductDTO(
    val campaignId: String,
    val sku: String,
    val price: Int,
    val name: String? = null,
    val description: String? = null
) : Serializable
