/*
 * One address of a favorite spot, where only id and types are non-null.
 */
package com.ixlelix.model.dto

data class FavoriteSpotAddressDTO(
    val id: Long,
    val city: String?,
    val latitude: Double?,
    val longitude: Double?,
    val state: String?,
    val streetAddress: String?,
    val types: List<String>,
    val zipcode: String?
)
