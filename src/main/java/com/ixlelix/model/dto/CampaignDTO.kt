/*
 * Holds a campaign's sku, type, name and description together with its item list.
 */
package com.ixlelix.model.dto

data class CampaignDTO (
    val sku: String,
    val type: String,
    val name: String,
    val description: String,
    val items: List<ItemDTO>
)
