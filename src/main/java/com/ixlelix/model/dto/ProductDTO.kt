/*
 * Serializable product record; campaignId, sku and price are required, other fields default to
 * null.
 */
package com.ixlelix.model.dto

import java.io.Serializable

data class ProductDTO(
    val campaignId: String?,
    val sku: String,
    val price: Int,
    val name: String? = null,
    val description: String? = null,
    val detail: DetailsDTO? = null
) : Serializable
