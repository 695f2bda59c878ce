package app.booking.util

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil

/**
 * Map rectangles around a point, as the search area and the results map's camera use them.
 */
class MapBounds private constructor() {

    /** The square whose sides lie [distance] meters north, east, south and west of [center]. */
    fun boundsAround(center: LatLng, distance: Double): LatLngBounds =
        LatLngBounds(
            SphericalUtil.computeOffset(SphericalUtil.computeOffset(center, distance, 180.0), distance, 270.0),
            SphericalUtil.computeOffset(SphericalUtil.computeOffset(center, distance, 0.0), distance, 90.0),
        )

    companion object {
        @JvmStatic
        val instance = MapBounds()
    }
}
