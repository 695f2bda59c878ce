package com.ixlelix.android.fragment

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
import kf.b_2
import kf.c_2
import kf.e_2
import kf.i_2

class MapFragment : i_2(), e_2 {

    private var googleMap: c_2? = null
    /**
     * getDouble returns 0.0 for a missing key, so 0.0 also covers absent keys, not just absent
     * arguments.
     */
    val position by lazy {
        LatLng(
            arguments?.getDouble("latitude") ?: 0.0,
            arguments?.getDouble("longitude") ?: 0.0
        )
    }
    /**
     * getFloat returns 0 for a missing key, so 16 applies only when there are no arguments;
     * newInstance always sets the key.
     */
    val zoomLevel by lazy { arguments?.getFloat("zoom_level") ?: 16F }
    /**
     * The fragment shows no marker when the key is missing, although newInstance defaults it to
     * true.
     */
    val showMarker by lazy { arguments?.getBoolean("show_marker") ?: false }

    /**
     * Each call adds another scroll listener to parent.
     */
    fun observeScroll(parent: ViewGroup, mapView: ViewGroup?) {
        parent.viewTreeObserver.addOnScrollChangedListener {
            recenterIfOffscreen(mapView)
        }
    }

    /**
     * Nothing happens until the map is ready or while any part of the map view is still visible.
     */
    private fun recenterIfOffscreen(group: ViewGroup?) {
        if (group != null){
            val rect = Rect()
            val offscreen = !group.getGlobalVisibleRect(rect)
            if (offscreen) {
                googleMap?.g(b_2.b(position))
            }
        }
    }

    /**
     * Storing the map enables scroll recentering; before this call googleMap is null.
     */
    override fun f0(map: c_2) {
        this.googleMap = map
        val cameraPosition = CameraPosition.Builder()
            .target(position)
            .e(zoomLevel)
            .build()

        googleMap?.let { googleMap ->
            googleMap.g(
                b_2.a(
                    cameraPosition
                )
            )

            // A null drawable means no marker is added, but the later map setup still runs.
            val markerDrawable =  i.a_2.b(requireActivity(), AppDrawables.mapMarker)
            if (markerDrawable != null) {
                // Bounds must match the bitmap size so the drawable fills it exactly. createBitmap
                // throws if either intrinsic size is not positive.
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
                    googleMap.a(
                        MarkerOptions()
                            .position(position)
                            .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                    )
                }
            }
            googleMap.f().a(true)
            // The bounds cover RADIUS_METERS around the start position.
            val location = MapTextUtils.boundsAround(position, RADIUS_METERS)
            googleMap.j(location)
            map.l(8F)
            map.k(16F)
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        U0(this)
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
            // These keys must match the ones read by the lazy properties.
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
