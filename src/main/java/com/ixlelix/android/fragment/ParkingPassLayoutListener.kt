/*
 * After the first layout, commits a MapFragment built from the state's latitude and longitude into
 * the map container. It then links that map to the parking pass scroll view and frameSixth through
 * observeScroll. The state must be a ReservationLocation2, or the cast throws.
 */
package com.ixlelix.android.fragment

import android.view.View
import app.res2.ResourceIds
import app.binding2.FacilityDetailsBinding
import app.state.BaseViewState2
import app.state.ReservationLocation2

class ParkingPassLayoutListener(
    private val state: BaseViewState2,
    private val fragment: FacilityDetailsFragment,
    private val binding: FacilityDetailsBinding
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first means a new map fragment is committed only once, not on every
        // relayout.
        view.removeOnLayoutChangeListener(this)
        val latLng = (state as ReservationLocation2).latLng
        val mapFragment = MapFragment.newInstance(latLng.latitude, latLng.longitude)
        val transaction = fragment.childFragmentManager.beginTransaction()
        transaction.replace(ResourceIds.mapContainer, mapFragment).commit()
        val scrollView = binding.parkingPassScrollView
        val container = binding.frameSixth
        mapFragment.observeScroll(scrollView, container)
    }
}
