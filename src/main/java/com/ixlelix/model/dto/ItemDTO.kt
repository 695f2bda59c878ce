package com.ixlelix.model.dto

/**
 * Item DTO.
 *
 * @property sku The SKU of the item.
 * @property type The type of the item.
 * @property name The name of the item.
 * @property description A description of the item.
 * @property price The price of the item.
 *
 */
data class ItemDTO(
    val sku: String,
    val type: String,
    val name: String,
    val description: String,
    val price: Int,
)
