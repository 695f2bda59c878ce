/*
 * Carries the same fields as AddOnDTO, plus a sku string.
 */
package com.ixlelix.model.dto

data class AddOnItemDTO(
    val type: String,
    val price: Int,
    val sku: String,
    val context: ContextDTO
)
