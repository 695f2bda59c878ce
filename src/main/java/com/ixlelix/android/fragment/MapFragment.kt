/*
 * Centers a Google map on a position passed in its arguments, optionally drops a marker there, and
 * keeps the camera inside a fixed radius. newInstance writes latitude, longitude, zoom level and
 * marker flag into the arguments, and the lazy properties read them back. onActivityCreated
 * requests the map, and onMapReady stores it and configures camera, marker, gestures and limits.
 * observeScroll lets a scrolling parent snap the camera back to position whenever the map view
 * leaves the screen.
 */
package com.ixlelix.android.fragment

import androidx.appcompat.content.res.AppCompatResources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.ViewGroup
import app.res2.AppDrawables
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ixlelix.android.util.MapTextUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

class MapFragment : SupportMapFragment(), OnMapReadyCallback {

    /**
     * Null until onMapReady runs, so scroll recentering does nothing before the map is ready.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Bundle.getDouble returns 0.0 for a missing key, so the ?: fallback only applies when
     * arguments itself is null.
     */
    val position by lazy {
        LatLng(
            arguments?.getDouble("latitude") ?: 0.0,
            arguments?.getDouble("longitude") ?: 0.0
        )
    }
    /**
     * Same pattern: a bundle without zoom_level yields 0F, and 16F is used only when there are no
     * arguments at all.
     */
    val zoomLevel by lazy { arguments?.getFloat("zoom_level") ?: 16F }
    val showMarker by lazy { arguments?.getBoolean("show_marker") ?: false }

    fun observeScroll(parent: ViewGroup, mapView: ViewGroup?) {
        parent.viewTreeObserver.addOnScrollChangedListener {
            recenterIfOffscreen(mapView)
        }
    }

    private fun recenterIfOffscreen(group: ViewGroup?) {
        if (group != null){
            val rect = Rect()
            // getGlobalVisibleRect returns false when no part of the view is visible on screen.
            val offscreen = !group.getGlobalVisibleRect(rect)
            if (offscreen) {
                // Only the target moves; the current zoom is kept.
                googleMap?.moveCamera(CameraUpdateFactory.newLatLng(position))
            }
        }
    }

    override fun onMapReady(map: GoogleMap) {
        this.googleMap = map
        val cameraPosition = CameraPosition.Builder()
            .target(position)
            .zoom(zoomLevel)
            .build()

        googleMap?.let { googleMap ->
            googleMap.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    cameraPosition
                )
            )

            val markerDrawable =  AppCompatResources.getDrawable(requireActivity(), AppDrawables.mapMarker)
            if (markerDrawable != null) {
                // Bounds match the bitmap size so the whole drawable is painted into it.
                markerDrawable.setBounds(
                    0,
                    0,
                    markerDrawable.intrinsicWidth,
                    markerDrawable.intrinsicHeight
                )
                //Convert markerDrawable to Bitmap
                val markerBitmap = Bitmap.createBitmap(
                    markerDrawable.intrinsicWidth,
                    markerDrawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas =
                    Canvas(markerBitmap)
                markerDrawable.draw(canvas)
                if(showMarker) {
                    googleMap.addMarker(
                        MarkerOptions()
                            .position(position)
                            .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                    )
                }
            }
            googleMap.uiSettings.setAllGesturesEnabled(true)
            // The camera target is confined to the bounds MapTextUtils.boundsAround computes
            // around position for RADIUS_METERS.
            val location = MapTextUtils.boundsAround(position, RADIUS_METERS)
            googleMap.setLatLngBoundsForCameraTarget(location)
            // With these preferences the map keeps zoom between 8 and 16, so a zoomLevel of 18 is
            // shown at 16.
            map.setMinZoomPreference(8F)
            map.setMaxZoomPreference(16F)
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registers this fragment as the callback; onMapReady runs once the map is available.
        getMapAsync(this)
    }

    companion object {

        private val RADIUS_METERS = 96560.40

        /**
         * @param latitude The latitude to center the map on
         * @param longitude The longitude to center the map on
         * @param zoomLevel The map zoom level
         * @param showMarker Whether a marker is drawn at the given position
         *
         */
        fun newInstance(
                latitude: Double,
                longitude: Double,
                zoomLevel: Float = 16F,
                showMarker: Boolean = true
        ): MapFragment{
            // All four keys are always written, so a fragment built here never relies on the
            // defaults of the lazy properties.
            val instance = MapFragment()
            val bundle = Bundle()
            bundle.putDouble("latitude", latitude)
            bundle.putDouble("longitude", longitude)
            bundle.putFloat("zoom_level", zoomLevel)
            bundle.putBoolean("show_marker", showMarker)
            instance.arguments = bundle
            return instance
        }
    }


}
