/*
 * Computes the central angle between two points on a sphere: haversineDistance yields the
 * haversine of that angle, and inverseHaversine recovers the angle from it.
 */
package app.geo

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Haversine helpers for GeoMath; all angles are in radians.
 */
object FormComponentHolder {
    private fun hav(x: Double): Double {
        val sinHalf = sin(x * 0.5)
        return sinHalf * sinHalf
    }

    fun haversineDistance(lat1: Double, lat2: Double, dLng: Double): Double =
        hav(lat1 - lat2) + hav(dLng) * cos(lat1) * cos(lat2)

    fun inverseHaversine(x: Double): Double = 2 * asin(sqrt(x))
}
