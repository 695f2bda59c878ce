package config

import app.config.SecretKeys
import com.google.android.gms.maps.model.LatLng

/**
 * Map values shared by the search screens: where the map opens before a search has a location,
 * and where a "my location" search goes without location permission.
 */
object MapDefaults {
    val DEFAULT_LOCATION: LatLng = SecretKeys.chicagoLocation
}
