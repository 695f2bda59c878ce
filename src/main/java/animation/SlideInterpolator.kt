package animation

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Interpolator of the slide transitions between content fragments.
 */
class SlideInterpolator : FastOutSlowInInterpolator()
