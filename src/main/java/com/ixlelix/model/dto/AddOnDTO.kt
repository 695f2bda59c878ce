/*
 * Holds an add-on's type string, integer price and context.
 */
package com.ixlelix.model.dto

data class AddOnDTO(
    val type: String,
    val price: Int,
    val context: ContextDTO
)
