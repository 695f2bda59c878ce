package geo

import app.config.SecretKeys
import com.google.android.gms.maps.model.LatLng

/** Where a search with no saved search of the user's looks (the shared search view model's default location). */
val DEFAULT_SEARCH_LOCATION: LatLng = SecretKeys.chicagoLocation
