package com.ixlelix.android.datamodel

import app.geo.GeoMath
import com.google.android.gms.maps.model.LatLng

sealed class SpotItem {
  class SpotDistance(val spot: Spot, val searchCenter: LatLng) : SpotItem() {

    /**
     * Computed once on first access, in meters from the search center.
     */
    val distance: Double by lazy { GeoMath.distanceMeters(spot.location, searchCenter) }
    var closest = false
    var cheapest = false

    /**
     * Equal to itself and to the wrapped Spot, not to another SpotDistance, so collections can be
     * searched with a plain Spot; this makes equality one-directional.
     */
    override fun equals(other: Any?): Boolean = other === this || spot == other

    override fun hashCode(): Int = spot.hashCode()

  }
  object LimitResults : SpotItem()
}
