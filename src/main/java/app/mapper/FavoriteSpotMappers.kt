/*
 * Converts favorite spots in two steps: network responses become stored entities, and entities
 * become DTOs. The first step replaces missing strings with "", numbers with 0 or 0.0 and lists
 * with empty lists. The second step turns most empty strings back into null. Numbers are not
 * restored, so a missing latitude reaches the DTO as 0.0. Nested addresses and images go through
 * their own pair of mappers.
 */
package app.mapper

import com.ixlelix.android.model.FavoriteSpotAddressEntity
import com.ixlelix.android.model.FavoriteSpotEntity
import com.ixlelix.android.model.FavoriteSpotImageEntity
import com.ixlelix.android.network.responses.FavoriteSpotAddressResponse
import com.ixlelix.android.network.responses.FavoriteSpotImageResponse
import com.ixlelix.android.network.responses.FavoriteSpotResponseItem
import com.ixlelix.model.dto.FavoriteSpotAddressDTO
import com.ixlelix.model.dto.FavoriteSpotDTO
import com.ixlelix.model.dto.FavoriteSpotImageDTO

/**
 * addressId becomes id. An empty city, state, street or zipcode becomes null. types is passed as
 * stored, so an address saved without types yields an empty list, not null.
 */
internal fun FavoriteSpotAddressEntity.toFavoriteSpotAddressDto(): FavoriteSpotAddressDTO {
    return FavoriteSpotAddressDTO(
        id = addressId,
        city = city.ifEmpty { null },
        latitude = latitude,
        longitude = longitude,
        state = state.ifEmpty { null },
        streetAddress = streetAddress.ifEmpty { null },
        types = types,
        zipcode = zipcode.ifEmpty { null }
    )
}

/**
 * A null city is stored as "" and comes back as null in the DTO. A null latitude, though, is
 * stored as 0.0 and stays 0.0.
 */
internal fun FavoriteSpotAddressResponse.toFavoriteSpotAddressEntity(): FavoriteSpotAddressEntity =
    FavoriteSpotAddressEntity(
        addressId = id,
        city = city ?: "",
        latitude = latitude ?: 0.0,
        longitude = longitude ?: 0.0,
        state = state ?: "",
        streetAddress = streetAddress ?: "",
        types = types ?: emptyList(),
        zipcode = zipcode ?: "",
    )

/**
 * title and status skip ifEmpty, so a missing title stored as "" reaches the DTO as "", not null.
 * Addresses and images are mapped in list order.
 */
internal fun FavoriteSpotEntity.toFavoriteSpotDto(): FavoriteSpotDTO = FavoriteSpotDTO(
    id = this.spotId,
    parkingSpotId = this.parkingSpotId,
    title = this.title,
    companyId = this.companyId,
    timezone = this.timezone.ifEmpty { null },
    status = this.status,
    description = this.description.ifEmpty { null },
    streetAddress = this.streetAddress.ifEmpty { null },
    city = this.city.ifEmpty { null },
    state = this.state.ifEmpty { null },
    zipcode = this.zipcode.ifEmpty { null },
    latitude = this.latitude,
    longitude = this.longitude,
    addresses = this.addresses.map { it.toFavoriteSpotAddressDto() },
    images = this.images.map { it.toFavoriteSpotImageDto() }
)

/**
 * parkingSpotId and companyId are copied without any defaulting, unlike the other fields.
 */
internal fun FavoriteSpotResponseItem.toFavoriteSpotEntity(): FavoriteSpotEntity {
    val entity = FavoriteSpotEntity(
        spotId = this.id,
        parkingSpotId = this.parkingSpotId,
        title = title ?: "",
        companyId = companyId,
        timezone = timezone ?: "",
        status = status ?: "",
        description = description ?: "",
        streetAddress = streetAddress ?: "",
        city = city ?: "",
        state = state ?: "",
        zipcode = zipcode ?: "",
        latitude = latitude ?: 0.0,
        longitude = longitude ?: 0.0
    )
    // Relations are filled after construction
    entity.addresses.addAll(addresses?.map { it.toFavoriteSpotAddressEntity() } ?: emptyList())
    // A null images list adds nothing, leaving the collection as constructed; the same holds for
    // addresses above.
    entity.images.addAll(images?.map { it.toFavoriteSpotImageEntity() } ?: emptyList())
    return entity
}

/**
 * centerX, centerY and order pass through, so a 0 that came from missing data looks the same as a
 * real 0.
 */
internal fun FavoriteSpotImageEntity.toFavoriteSpotImageDto(): FavoriteSpotImageDTO =
    FavoriteSpotImageDTO(
        id = imageId.ifEmpty { null },
        version = version.ifEmpty { null },
        centerX = centerX,
        centerY = centerY,
        order = order,
        urlTemplate = urlTemplate.ifEmpty { null }
    )

/**
 * For example, a response with order null is stored as 0 and later reported in the DTO as 0.
 */
internal fun FavoriteSpotImageResponse.toFavoriteSpotImageEntity(): FavoriteSpotImageEntity =
    FavoriteSpotImageEntity(
        imageId = id ?: "",
        version = version ?: "",
        centerX = centerX ?: 0,
        centerY = centerY ?: 0,
        order = order ?: 0,
        urlTemplate = urlTemplate ?: "",

    )
