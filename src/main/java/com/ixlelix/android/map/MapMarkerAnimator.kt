package com.ixlelix.android.map

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import com.google.android.gms.maps.model.Marker
import com.ixlelix.android.datamodel.Spot
import app.map.MarkerIconFactory
import app.quote.model.computeTotalPrice
import app.quote.model.toSpotModel
import timber.log.Timber

class MapMarkerAnimator(
    /**
     * The marker being animated.
     */
    val marker: Marker,
    /**
     * The [Spot] represented by the marker being animated. This spot will be used to generate the
     * bitmap descriptor for the marker at every point during the animation. Can be null, which would
     * allow this object to animate not only the color of a spot marker, but also any advertised or
     * search markers that match the color of a regular spot marker.
     */
    val spot: Spot?,
    /**
     * Whether the marker animation should be "inflating" or "deflating".
     */
    private val inflate: Boolean
) {
    /**
     * The object animator that backs this class. The object created depends on whether or not the
     * marker animation is meant to be "inflating" or "deflating".
     */
    private val animator: ObjectAnimator = if(inflate) ObjectAnimator.ofFloat( this,
        "fraction", 1.0f, 1.25f) else ObjectAnimator.ofFloat( this,
        "fraction", 1.25f, 1.0f)

    /**
     * This method is called by the animator's update listener (set up in init) to animate the
     * [Marker]. Every time the animator generates a new fraction, a call to this method will
     * update the [BitmapDescriptor] being set as the marker icon.
     *
     * @param fraction The scale fraction used as the factor for resizing the marker bitmap.
     */
    @Keep
    private fun setFraction(fraction: Float) {
        try {
            // Generate the spot model from the dto, if applicable.
            val spotModel = spot?.let { it.toSpotModel() }
            // Markers without a spot use 0 as the total, though only the spot branch passes it on.
            val totalAmount = spotModel?.computeTotalPrice() ?: 0

            // If we have a spot, create a spot icon, otherwise create an advertised or search icon.
            if(spot != null) marker.setIcon(MarkerIconFactory.getSpotMarker(
                totalAmount, fraction, inflate, spot)) else
                marker.setIcon(MarkerIconFactory.getDestinationMarker(fraction, inflate))
        } catch (ex: Exception) {
            // If the icon could not be created, log the error and stop the animation.
            Timber.e(ex)
            // Any failure while building the icon stops the animation, so a bad frame is not
            // retried 60 times a second.
            resetAnimation()
        }
    }

    /**
     * Simply forwards on any animation listener this class receives to the encapsulated animator.
     *
     * @param listener The listener being forwarded on to the backing object animator.
     */
    fun addAnimationListener(listener: Animator.AnimatorListener) {
        animator.addListener(listener)
    }

    /**
     * Calling this function will stop the current animation if it's running and set the marker
     * to the animation's end scale.
     */
    fun resetAnimation() {
        // If the animation is still running, stop it.
        if (animator.isRunning) {
            // Cancel the animator and redraw the marker at the animation's end scale.
            animator.cancel()

            // A cancelled animation jumps straight to its final scale, 1.25 when inflating and 1.0
            // when deflating.
            if(inflate) setFraction(1.25f) else setFraction(1.0F)
        }
    }

    /**
     * This method starts the backing object animator and returns the reference to this marker
     * animator. This enables one line compatibility with other functions including adding
     * listeners or canceling the animation.
     *
     * @return The reference to this class.
     */
    fun startAnimation(): MapMarkerAnimator {
        // Start the animator and return this object.
        animator.start()
        return this
    }

    /**
     * Configure the interpolator and duration of the object animator.
     */
    init {
        animator.interpolator = LinearInterpolator()
        // Apply each animated fraction through the private setter.
        animator.addUpdateListener { setFraction(it.animatedValue as Float) }
        // At 250 ms with a linear interpolator, an inflating marker is at scale 1.125 halfway
        // through.
        animator.duration = 250L
    }
}
