/*
 * Converts favorite spot DTOs into the app's models field by field; the spot mapper runs the other
 * two mappers over its nested address and image lists element by element, keeping their order.
 */
package app.favorites

import app.model2.FacilityImageModel
import com.ixlelix.model.dto.FavoriteSpotAddressDTO
import com.ixlelix.model.dto.FavoriteSpotDTO
import com.ixlelix.model.dto.FavoriteSpotImageDTO

/**
 * A null image id becomes an empty string, so imageId is never null.
 */
fun FavoriteSpotImageDTO.toImageModel(): FacilityImageModel = FacilityImageModel(
    imageId = this.id.orEmpty(),
    urlTemplate = this.urlTemplate
)

fun FavoriteSpotAddressDTO.toAddressModel(): FavoriteSpotAddressModel =
    FavoriteSpotAddressModel(
        id = this.id,
        city = this.city,
        latitude = this.latitude,
        longitude = this.longitude,
        state = this.state,
        streetAddress = this.streetAddress,
        types = this.types,
        zipcode = this.zipcode
    )

/**
 * An empty address or image list in the DTO yields an empty list in the model.
 */
fun FavoriteSpotDTO.toFavoriteModel(): FavoriteSpotModel = FavoriteSpotModel(
    id = this.id,
    parkingSpotId = this.parkingSpotId,
    title = this.title,
    companyId = this.companyId,
    timezone = this.timezone,
    status = this.status,
    streetAddress = this.streetAddress,
    city = this.city,
    state = this.state,
    zipcode = this.zipcode,
    latitude = this.latitude,
    longitude = this.longitude,
    addresses = this.addresses.map { it.toAddressModel() },
    images = this.images.map { it.toImageModel() }
)
