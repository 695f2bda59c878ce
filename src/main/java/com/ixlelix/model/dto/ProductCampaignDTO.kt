/*
 * Describes a campaign by SKU and text fields, with its products and metadata.
 */
package com.ixlelix.model.dto

data class ProductCampaignDTO(
    val sku: String,
    val type: String,
    val name: String,
    val description: String,
    val items: List<ProductDTO> = listOf(),
    val meta: ProductMetaDTO
)
