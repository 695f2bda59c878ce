/*
 * Spherical-earth helpers on LatLng values using a mean radius of 6,371,009 m. distanceRadians
 * converts both points to radians and takes their central angle, and distanceMeters scales that
 * angle by the radius. offsetPoint projects a point along a bearing for a given distance.
 */
package app.geo

import com.google.android.gms.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object GeoMath {
    private const val EARTH_RADIUS_METERS = 6_371_009.0

    @JvmStatic
    fun distanceRadians(
        from: LatLng,
        to: LatLng
    ): Double {
        val startLat = Math.toRadians(from.latitude)
        val startLon = Math.toRadians(from.longitude)
        val endLat = Math.toRadians(to.latitude)
        val endLon = Math.toRadians(to.longitude)
        return centralAngle(startLat, startLon, endLat, endLon)
    }

    @JvmStatic
    fun distanceMeters(
        from: LatLng,
        to: LatLng
    ): Double {
        // Arc length is angle times radius, so π/180 rad (one degree of arc) gives about 111,195
        // m.
        return distanceRadians(from, to) * EARTH_RADIUS_METERS
    }

    /**
     * @param from Origin point
     * @param distance Distance in meters to travel
     * @param bearing Bearing in degrees (0 is due north) to travel
     * @return the updated coordinate
     */
    @JvmStatic
    fun offsetPoint(
        from: LatLng,
        distance: Double, // meters
        bearing: Double // degrees
    ): LatLng {
        // The distance becomes an angle on the sphere; latitude comes from the spherical law of
        // cosines and longitude from atan2. Bearing 0 and 111,195 m from the equator give latitude
        // 1° with the longitude unchanged.
        val angularDistance = distance / EARTH_RADIUS_METERS
        val radiansBearing = Math.toRadians(bearing)
        val startLatRadians = Math.toRadians(from.latitude)
        val startLonRadians = Math.toRadians(from.longitude)

        val cosAngularDistance = cos(angularDistance)
        val sinAngularDistance = sin(angularDistance)
        val sinStartLat = sin(startLatRadians)
        val sinDistanceCosStartLat = sinAngularDistance * cos(startLatRadians)

        val sinEndLat = cosAngularDistance * sinStartLat +
                Math.cos(radiansBearing) * sinDistanceCosStartLat
        val endLonRadians = startLonRadians + atan2(
            sinDistanceCosStartLat * Math.sin(radiansBearing),
            cosAngularDistance - sinStartLat * sinEndLat
        )

        return LatLng(Math.toDegrees(asin(sinEndLat)), Math.toDegrees(endLonRadians))
    }

    /**
     * Central angle in radians between two points given in radians.
     */
    private fun centralAngle(
        startLat: Double,
        startLon: Double,
        endLat: Double,
        endLon: Double
    ): Double {
        // Latitudes are passed separately with the longitude difference; FormComponentHolder
        // produces the haversine value and then its inverse as the angle.
        val haversine = FormComponentHolder.haversineDistance(startLat, endLat, startLon - endLon)
        return FormComponentHolder.inverseHaversine(haversine)
    }
}
