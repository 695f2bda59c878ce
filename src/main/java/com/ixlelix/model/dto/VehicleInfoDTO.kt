/*
 * Holds vehicle details, every field nullable, including an oversize flag.
 */
package com.ixlelix.model.dto

data class VehicleInfoDTO(
    val id: Long?,
    val isOversize: Boolean?,
    val make: String?,
    val model: String?,
    val displayDescription: String?
)
