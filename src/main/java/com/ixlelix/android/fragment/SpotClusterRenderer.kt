/*
 * Draws Spot items on a Google map through the maps-utils DefaultClusterRenderer. Groups larger
 * than ten become a single cluster marker with a count icon. Single spots get price markers, and
 * the selected spot is drawn larger and above the others. The renderer reads and writes shared
 * fragment state: searchViewModel.selectedSpot, markersBySpotId and selectedMarkerAnimator.
 */
package com.ixlelix.android.fragment

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.map.MapMarkerAnimator
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import app.map.MarkerIconFactory
import app.quote.model.computeTotalPrice
import app.quote.model.toSpotModel
import res.R

internal class SpotClusterRenderer(
    map: GoogleMap,
    private val fragment: SearchResultsMapFragment,
    context: FragmentActivity,
    clusterManager: ClusterManager<Spot>,
) : DefaultClusterRenderer<Spot>(context, map, clusterManager) {

    /**
     * Returns one theme-resolved colour whatever the cluster size.
     */
    override fun getColor(clusterSize: Int): Int {
        return ResourcesCompat.getColor(fragment.resources, R.color.clusterColor, fragment.context?.theme)
    }

    override fun onBeforeClusterItemRendered(spot: Spot, markerOptions: MarkerOptions) {
        applyItemMarkerOptions(spot, markerOptions)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<Spot>, markerOptions: MarkerOptions) {
        markerOptions.icon(MarkerIconFactory.getClusterIcon(cluster.size))
    }

    override fun onClusterItemRendered(spot: Spot, marker: Marker) {
        bindItemMarker(spot, marker)
    }

    override fun onClusterRendered(cluster: Cluster<Spot>, marker: Marker) {
        super.onClusterRendered(cluster, marker)
        // The "cluster" tag tells cluster markers apart from spot markers, whose tag is their
        // Spot.
        marker.tag = "cluster"
    }

    /**
     * Example: 10 spots stay as separate markers, while 11 become one cluster.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<Spot>): Boolean = cluster.size > 10

    protected fun applyItemMarkerOptions(spot: Spot, markerOptions: MarkerOptions) {
        val searchViewModel: SpotSearchViewModel = fragment.searchViewModel
        // The selected spot gets z-index 1.0 to sit on top; other spots use their own
        // markerZIndex.
        if (searchViewModel.selectedSpot?.id == spot.id) {
            markerOptions.zIndex(1.0f)
        } else {
            markerOptions.zIndex(spot.markerZIndex)
        }
    }

    protected fun bindItemMarker(spot: Spot, marker: Marker) {
        val markerPrice = spot.toSpotModel()
        marker.tag = spot
        // Records the marker by spot id so the fragment can find it later.
        fragment.markersBySpotId[spot.id] = marker
        val selectedSpot: Spot? = fragment.searchViewModel.selectedSpot
        if (selectedSpot != null && selectedSpot.id == spot.id) {
            // The selected spot gets a 1.25 scale and the selected flag, then becomes the
            // fragment's animated, selected marker.
            marker.setIcon(MarkerIconFactory.getSpotMarker(markerPrice.computeTotalPrice(), 1.25f, true, spot))
            fragment.selectedMarkerAnimator = MapMarkerAnimator(marker, spot, true)
            fragment.selectMarker(marker, spot)
        } else {
            marker.setIcon(MarkerIconFactory.getSpotMarker(markerPrice.computeTotalPrice(), 1.0f, false, spot))
        }
    }
}
