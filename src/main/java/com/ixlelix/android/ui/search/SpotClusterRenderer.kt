package com.ixlelix.android.ui.search

import B8.a_2
import D8.b_2
import Q5.c_2
import androidx.fragment.app.v
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.datamodel.getDisplayPrice
import com.ixlelix.android.map.MapMarkerAnimator
import mapmarker.MapSpotMarker

/**
 * Renders [Spot] as a map marker on the map.
 */
class SpotClusterRenderer(
    map: c_2,
    private val fragment: SearchResultsMapFragment,
    context: v,
    clusterManager: B8.c_2<Spot>
) : b_2<Spot>(context, map, clusterManager) {

    /**
     * Only the z-order is set here, before the marker exists; the icon is set after creation in H.
     */
    override fun F(spot: Spot, markerOptions: MarkerOptions) {
        applySpotZIndex(spot, markerOptions)
    }

    override fun G(cluster: a_2<Spot>, markerOptions: MarkerOptions) {
        markerOptions.icon(MapSpotMarker.createClusterIcon(cluster.size))
    }

    /**
     * Runs after the marker is created, so tag, icon and selection can be applied to the live
     * marker.
     */
    override fun H(spot: Spot, marker: Marker) {
        bindSpotMarker(spot, marker)
    }

    /**
     * The "cluster" tag lets tap handling tell cluster markers apart from spot markers, which
     * carry their Spot as tag.
     */
    override fun I(cluster: a_2<Spot>, marker: Marker) {
        super.I(cluster, marker)
        marker.tag = "cluster"
    }

    /**
     * A cluster is rendered only when it holds more than 10 spots; smaller groups are shown as individual spot icons.
     */
    override fun J(cluster: a_2<Spot>): Boolean {
        // For example, 10 spots stay as 10 price icons, while 11 become one cluster icon.
        return cluster.size > 10
    }

    private fun applySpotZIndex(spot: Spot, markerOptions: MarkerOptions) {
        if (fragment.searchCache.spot?.id == spot.id) {
            // The selected spot's marker gets a fixed z-index of 1.
            markerOptions.zIndex(1.0f)
        } else {
            markerOptions.zIndex(spot.zIndex)
        }
    }

    /**
     * Sets the [Marker] icon and does some additional configuration for markers when updating their icon.
     */
    private fun bindSpotMarker(spot: Spot, marker: Marker) {
        // Registering by id replaces any earlier marker for the same spot, so the map keeps one
        // marker per id.
        marker.tag = spot
        fragment.markersById[spot.id] = marker

        // The selected spot is re-rendered at 1.25 scale and reselected, so the selection survives
        // re-clustering.
        if (fragment.searchCache.spot?.id == spot.id) {
            val bitmap = MapSpotMarker.createSpotIcon(
                spot.getDisplayPrice(),
                1.25f,
                true,
                spot
            )
            marker.setIcon(bitmap)

            fragment.markerAnimator = MapMarkerAnimator(marker, spot, true)
            fragment.selectMarker(marker, spot)
        } else {
            val bitmap = MapSpotMarker.createSpotIcon(spot.getDisplayPrice(), 1.0f, false, spot)
            marker.setIcon(bitmap)
        }
    }
}
