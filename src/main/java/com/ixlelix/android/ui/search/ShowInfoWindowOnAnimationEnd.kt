package com.ixlelix.android.ui.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.gms.maps.model.Marker

/**
 * Shows a [Marker] info window when the animation ends.
 */
class ShowInfoWindowOnAnimationEnd(private val marker: Marker) :
    AnimatorListenerAdapter() {
    /**
     * Runs once the marker's animation has finished, so the info window is not shown while the
     * marker is still moving.
     */
    override fun onAnimationEnd(animation: Animator) {
        marker.showInfoWindow()
    }
}
