package com.ixlelix.android.viewmodel

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.Spot
import kotlin.jvm.internal.Ref

/** Keeps the spot closest to a location while a search's spots are walked through. */
object SpotDistanceHelper {
    fun updateClosest(closestDistance: Ref.FloatRef, closest: Ref.ObjectRef<Spot?>, spot: Spot, location: LatLng) {
        val distance = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, spot.location.latitude, spot.location.longitude, distance)
        if (distance[0] < closestDistance.element) {
            closestDistance.element = distance[0]
            closest.element = spot
        }
    }
}
