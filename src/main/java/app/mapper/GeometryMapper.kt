/*
 * Extension functions convert network geometry, place-details and geocode responses into DTOs. The
 * geocode mapper applies the place-details mapper to each result, and that mapper in turn uses the
 * geometry mapper for its location.
 */
package app.mapper

import com.ixlelix.android.datamodel.dto.GeometryDTO
import com.ixlelix.android.datamodel.dto.GooglePlaceDetailsDTO
import com.ixlelix.android.datamodel.dto.GooglePlacesGeoCodeDTO
import com.ixlelix.android.datamodel.dto.LocationDTO
import com.ixlelix.android.network.responses.GeometryResponse
import com.ixlelix.android.network.responses.GooglePlaceDetailsResponse
import com.ixlelix.android.network.responses.GooglePlacesGeoCodeResponse

fun GeometryResponse.toGeometryDTO(): GeometryDTO = GeometryDTO(LocationDTO(location.lat, location.long), locationType)

/**
 * When name is null, formattedAddress fills the name slot, so the DTO carries the address in both
 * of its first two fields.
 */
fun GooglePlaceDetailsResponse.toPlaceDetailsDTO(): GooglePlaceDetailsDTO {
    return GooglePlaceDetailsDTO(
        name ?: formattedAddress,
        formattedAddress,
        geometry.toGeometryDTO(),
        types,
        placesPlaceId
    )
}

fun GooglePlacesGeoCodeResponse.toGeoCodeDTO(): GooglePlacesGeoCodeDTO {
    return GooglePlacesGeoCodeDTO(results.map { it.toPlaceDetailsDTO() })
}
