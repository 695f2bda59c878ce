/*
 * City value holding an id, name, slug and a Maps LatLng location.
 */
package app.model2

import com.google.android.gms.maps.model.LatLng

data class CityModel(
    val cityId: Long,
    val name: String,
    val slug: String,
    val location: LatLng
)
