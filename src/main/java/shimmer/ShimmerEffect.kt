/*
 * Runs a temporary shimmer on an optional text view and an optional image view. start tints the
 * image through a color animator and sweeps a linear gradient across the text once the text view
 * is laid out. Both animators are kept in fields so that stop can cancel them. Colors come from
 * resources resolved through whichever view exists.
 */
package shimmer

import android.animation.ValueAnimator
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.Shader
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import theme.ShimmerDefaults

class ShimmerEffect(
    private val textView: TextView?,
    private val imageView: ImageView?,
    private val startColorRes: Int = ShimmerDefaults.SHIMMER_START_COLOR,
    private val midColorRes: Int = ShimmerDefaults.SHIMMER_MID_COLOR,
    private val endColorRes: Int = ShimmerDefaults.SHIMMER_START_COLOR,
    private val duration: Long = 3000,
    private val startDelay: Long = 100,
    private val repeatCount: Int = 1
) {
    /**
     * The color is resolved on first use by an animator, not at construction. If both views are
     * null, this throws IllegalStateException.
     */
    private val startColor by lazy {
        (textView?.context ?: imageView?.context)?.let { ContextCompat.getColor(it, startColorRes) }
            ?: throw IllegalStateException("Cannot resolve color: both views are null")
    }
    private val midColor by lazy {
        (textView?.context ?: imageView?.context)?.let { ContextCompat.getColor(it, midColorRes) }
            ?: throw IllegalStateException("Cannot resolve color: both views are null")
    }
    private val endColor by lazy {
        (textView?.context ?: imageView?.context)?.let { ContextCompat.getColor(it, endColorRes) }
            ?: throw IllegalStateException("Cannot resolve color: both views are null")
    }

    /**
     * Null until the effect starts, and set back to null by stop.
     */
    private var colorAnimator: ValueAnimator? = null
    private var gradientAnimator: ValueAnimator? = null

    fun stop() {
        colorAnimator?.cancel()
        gradientAnimator?.cancel()
        colorAnimator = null
        gradientAnimator = null
    }

    fun start() {
        imageView?.let { iv ->
            startIconAnimation(iv)
        }
        textView?.let { tv ->
            startTextShimmer(tv)
        }
    }


    private fun startIconAnimation(imageView: ImageView) {
        colorAnimator = ValueAnimator.ofArgb(startColor, midColor, endColor).apply {
            duration = this@ShimmerEffect.duration
            interpolator = AccelerateDecelerateInterpolator()
            startDelay = this@ShimmerEffect.startDelay
            // repeatCount counts extra runs, so the default of 1 plays the animation twice, and
            // each run restarts from the start color.
            repeatCount = this@ShimmerEffect.repeatCount
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { animator ->
                applyAnimatedColor(imageView, animator)
            }
            start()
        }
    }

    private fun startTextShimmer(textView: TextView) {
        // Posted so that the width is read after layout. A view that is still zero wide at that
        // point gets no shimmer.
        textView.post {
            startShimmerOnLayout(textView, this)
        }
    }

    /**
     * These helpers take the ShimmerEffect instance so they can reach its private colors, timing
     * and animator field.
     */
    companion object GradientStatic {
        private fun startShimmerOnLayout(
            textView: TextView,
            gradientClass: ShimmerEffect
        ) {
            val width = textView.width.toFloat()
            if (width > 0) {
                // The offset runs from 0 to twice the width, so the gradient band, which is one
                // width long, moves from fully left of the text to one width past its right edge.
                // Example: a width of 200 gives offsets from 0 to 400.
                gradientClass.gradientAnimator = ValueAnimator.ofFloat(0f, 2 * width).apply {
                    duration = gradientClass.duration
                    interpolator = AccelerateDecelerateInterpolator()
                    startDelay = gradientClass.startDelay
                    repeatCount = gradientClass.repeatCount
                    repeatMode = ValueAnimator.RESTART
                    addUpdateListener { animation ->
                        updateGradient(width, gradientClass, textView, animation)
                    }
                    start()
                }
            }
        }

        private fun updateGradient(
            width: Float,
            gradientClass: ShimmerEffect,
            textView: TextView,
            animation: ValueAnimator
        ) {
            val offset = animation.animatedValue as Float
            // The band spans from offset minus width to offset. Stops at 20%, 50% and 80% put the
            // mid color at its center. CLAMP paints text before the band in the start color and
            // text after it in the end color.
            val gradient = LinearGradient(
                offset - width, 0f,
                offset, 0f,
                intArrayOf(gradientClass.startColor, gradientClass.midColor, gradientClass.endColor),
                floatArrayOf(0.2f, 0.5f, 0.8f),
                Shader.TileMode.CLAMP
            )
            textView.paint.shader = gradient
            // Forces a redraw so the new shader shows on this frame.
            textView.invalidate()
        }

        private fun applyAnimatedColor(imageView: ImageView, animator: ValueAnimator) {
            // SRC_IN replaces the image's colors with the animated color while keeping its alpha
            // shape.
            imageView.setColorFilter(
                animator.animatedValue as Int,
                PorterDuff.Mode.SRC_IN,
            )
        }
    }
}
