/*
 * Describes a favorite spot with its own id, parkingSpotId and companyId, its own nullable address
 * and coordinate fields, and nested address and image lists.
 */
package com.ixlelix.model.dto

data class FavoriteSpotDTO(
    val id: Long,
    val parkingSpotId: Long,
    val title: String,
    val companyId: Long,
    val timezone: String?,
    val status: String,
    val description: String?,
    val streetAddress: String?,
    val city: String?,
    val state: String?,
    val zipcode: String?,
    val latitude: Double?,
    val longitude: Double?,
    val addresses: List<FavoriteSpotAddressDTO>,
    val images: List<FavoriteSpotImageDTO>

)
