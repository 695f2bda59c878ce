/*
 * Supplies marker info windows: null from getInfoWindow keeps the map's default frame, and
 * getInfoContents inflates a fresh fixed layout for each call without reading the marker.
 */
package com.ixlelix.android.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.GoogleMap
import app.res2.LayoutRes

class MarkerInfoWindowAdapter(private var context: Activity) : GoogleMap.InfoWindowAdapter {
    override fun getInfoWindow(marker: Marker): View? = null

    @SuppressLint("InflateParams")
    override fun getInfoContents(marker: Marker): View {
        return context.layoutInflater.inflate(LayoutRes.marker_info_window, null)
    }
}
