/*
 * Favorite spot record built by toFavoriteModel; identifiers, title and status are required, while
 * timezone, flat address fields and coordinates may be null.
 */
package app.favorites

import app.model2.FacilityImageModel

data class FavoriteSpotModel(
    val id: Long,
    val parkingSpotId: Long,
    val title: String,
    val companyId: Long,
    val timezone: String?,
    val status: String,
    val streetAddress: String?,
    val city: String?,
    val state: String?,
    val zipcode: String?,
    val latitude: Double?,
    val longitude: Double?,
    val addresses: List<FavoriteSpotAddressModel>,
    val images: List<FacilityImageModel>
)
