/*
 * Address of a favorite spot; only id and types are non-null.
 */
package app.favorites

data class FavoriteSpotAddressModel(
    val id: Long,
    val city: String?,
    val latitude: Double?,
    val longitude: Double?,
    val state: String?,
    val streetAddress: String?,
    val types: List<String>,
    val zipcode: String?
)
