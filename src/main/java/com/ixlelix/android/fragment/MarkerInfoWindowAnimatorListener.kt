package com.ixlelix.android.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.gms.maps.model.Marker

/**
 * AnimatorListener that shows the [marker]'s info window when the associated animation ends.
 *
 * @param marker Map marker to show when the animation ends.
 */
class MarkerInfoWindowAnimatorListener(private val marker: Marker) : AnimatorListenerAdapter() {

    /**
     * Runs once the animation finishes, so the info window appears at the marker's final position.
     */
    override fun onAnimationEnd(animator: Animator) {
        marker.showInfoWindow()
    }
}
