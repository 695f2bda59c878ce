/*
 * Wraps a Spot with a search center, lazily measuring the spherical distance between them in
 * meters, and carries cheapest and closest flags.
 */
package com.ixlelix.android.datamodel

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

class SpotDistance(
    val spot: Spot,
    val searchCenter: LatLng
) {
    /**
     * Computed once on first read; spot and searchCenter are vals, so the cached value never goes
     * stale.
     */
    val distance: Double by lazy {
        SphericalUtil.computeDistanceBetween(spot.location, searchCenter)
    }
    var cheapest: Boolean = false
    var closest: Boolean = false

    /**
     * Only the spot counts, so wrappers of one spot with different centers or flags are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is SpotDistance && spot == other.spot
    }

    override fun hashCode(): Int {
        return spot.hashCode()
    }
}
