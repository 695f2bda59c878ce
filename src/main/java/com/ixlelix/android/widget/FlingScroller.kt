package com.ixlelix.android.widget

import android.content.Context
import android.hardware.SensorManager
import android.view.ViewConfiguration
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.sign

/**
 *
 * Scroller capable of only normal scrolling and flinging.
 *
 * Use [startScroll] or [fling] to set a new scroll/fling, call [computeScrollOffset], then read the position with [currY].
 * Use [isFinished] to check the state of the scrolling/flinging.
 *
 * Additionally, with [fling], if [flywheel] is true and a scroll/fling is still active, the current velocity ([currVelocity]) is added to the new velocity when both point in the same direction.
 */
class FlingScroller(context: Context, private val interpolator: Interpolator? = null, private val flywheel: Boolean = true) {

    /**
     * Each of the 101 entries holds the fraction of fling distance covered at time i/100.
     * Bisection finds the curve parameter whose time value is within 0.00001 of i/100.
     */
    companion object {
        // Precomputed spline positions used to interpolate the fling distance over time
        private val splinePositions = FloatArray(101)
        /**
         * About 2.73; used as an exponent when deriving fling duration and distance from velocity.
         */
        private val deceleration = (ln(0.75) / ln(0.9)).toFloat()
        // This controls the viscous fluid effect (how much of it)
        private var viscousScale = 8.0f
        private var viscousNormalize = 1.0f

        init {
            var x_min = 0.0f

            for (i in splinePositions.indices) {
                val coef = i.toFloat() / (splinePositions.size - 1)
                var x_max = 1.0f
                var x: Float
                while (true) {
                    x = x_min + (x_max - x_min) / 2.0f
                    val tx = x * x * x + 3.0f * x * (1.0f - x) * ((1.0f - x) * 0.4f + x * 0.6f)
                    if (abs((tx - coef).toDouble()) < 0.00001) {
                        break
                    }
                    if (tx > coef) x_max = x else x_min = x
                }
                splinePositions[i] = 3.0f * x * (1.0f - x) + x * x * x
            }
            // Pins the end so a full-length fling covers exactly the full distance.
            splinePositions[splinePositions.size - 1] = 1.0f

            // This controls the viscous fluid effect (how much of it)
            viscousScale = 8.0f
            viscousNormalize = 1.0f
            // must be set to 1.0 (used in viscousFluid())
            viscousNormalize = 1.0f / viscousFluid(1.0f)
        }
        /**
         * Maps 0..1 time to 0..1 progress: a slow start, then an exponential tail joined at 1/e.
         */
        fun viscousFluid(x: Float): Float {
            var nonNormalizePosition: Float = x * viscousScale
            if (nonNormalizePosition < 1.0f) {
                nonNormalizePosition -= 1.0f - exp(-nonNormalizePosition)
            } else {
                val start = 0.36787945f // 1/e
                nonNormalizePosition = 1.0f - exp(1.0f - nonNormalizePosition)
                nonNormalizePosition = start + (1.0f - start) * nonNormalizePosition
            }
            return nonNormalizePosition * viscousNormalize
        }
    }

    private fun computeDeceleration(friction: Float): Float {
        // Deceleration in pixels per second squared: gravity times 39.37 inches per meter times
        // pixels per inch times friction.
        return SensorManager.GRAVITY_EARTH
                .times(39.37f)
                .times(ppi)
                .times(friction)
    }

    private var mode = 0
    private var startX = 0
    var startY = 0
        private set
    private var finalX = 0
    var finalY = 0
        private set
    private var minX = 0
    private var maxX = 0
    private var minY = 0
    private var maxY = 0
    private var currX = 0
    var currY = 0
        private set
    private var startTime = 0L
    private var duration = 0
    private var durationReciprocal = 0f
    private var deltaX = 0f
    private var deltaY = 0f
    private var finished = true
    /**
     * Pixels per inch. At density 2 this is 320.
     */
    private val ppi = context.resources.displayMetrics.density * 160.0f

    private var velocity = 0f
    /**
     * Must stay after ppi, because property initializers run in order and computeDeceleration
     * reads ppi.
     */
    private var physicalCoeff = computeDeceleration(ViewConfiguration.getScrollFriction())

    // Modes
    private val SCROLL_MODE = 0
    private val FLING_MODE = 1

    /**
     *
     * Returns whether the scroller has finished scrolling.
     *
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    val isFinished: Boolean
        get() = finished

    /**
     *
     * Force the finished field to a particular value.
     *
     * @param finished The new finished value.
     */
    fun setFinished(finished: Boolean) {
        this.finished = finished
    }

    /**
     * Call this when you want to know the new location.  If it returns true,
     * the animation is not yet finished.
     */
    fun computeScrollOffset(): Boolean {
        // The call that finishes returns true with the final positions set. Only later calls
        // return false.
        if (finished) {
            return false
        }
        val systemClock = AnimationUtils.currentAnimationTimeMillis()
        val timePassed = (systemClock - startTime).toInt()

        if (timePassed < duration) {
            when (mode) {
                SCROLL_MODE -> {
                    val sc =
                        if (interpolator != null) {
                            interpolator.getInterpolation(timePassed * durationReciprocal)
                        } else {
                            viscousFluid(timePassed * durationReciprocal)
                        }
                    currX = startX + Math.round(sc * deltaX)
                    currY = startY + Math.round(sc * deltaY)
                }
                FLING_MODE -> {
                    val timePassedRatio = timePassed.toFloat() / duration
                    // timePassed < duration keeps the ratio below 1, so index is at most 99 and
                    // index + 1 stays in the table. A ratio of 0.537 interpolates between entries
                    // 53 and 54.
                    val index = (100.0f * timePassedRatio).toInt()
                    val tInf = index / 100.0f
                    val tSup = (index + 1) / 100.0f
                    val dInf = splinePositions[index]
                    val dSup = splinePositions[index + 1]
                    val distanceCoef = dInf + (timePassedRatio - tInf) / (tSup - tInf) * (dSup - dInf)
                    currX = startX + Math.round(distanceCoef * (finalX - startX))
                    // Pin to mMinX <= mCurrX <= mMaxX
                    currX = currX.coerceAtMost(maxX).coerceAtLeast(minX)
                    currY = startY + Math.round(distanceCoef * (finalY - startY))
                    // Pin to mMinY <= mCurrY <= mMaxY
                    currY = currY.coerceAtMost(maxY).coerceAtLeast(minY)
                    // Ends early when clamping has already reached both finals.
                    if (currX == finalX && currY == finalY) {
                        finished = true
                    }
                }
            }
        } else {
            // After duration the position jumps to the final values. With duration 0 this happens
            // on the first call.
            currX = finalX
            currY = finalY
            finished = true
        }
        return true
    }
    /**
     *
     * Start scrolling based on a fling gesture. The distance travelled will
     * depend on the initial velocity of the fling.
     *
     * @param startX Starting point of the scroll (X)
     * @param startY Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per
     * second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per
     * second
     * @param minX Minimum X value. The scroller will not scroll past this
     * point.
     * @param maxX Maximum X value. The scroller will not scroll past this
     * point.
     * @param minY Minimum Y value. The scroller will not scroll past this
     * point.
     * @param maxY Maximum Y value. The scroller will not scroll past this
     * point.
     */
    fun fling(
        startX: Int,
        startY: Int,
        velocityX: Int,
        velocityY: Int,
        minX: Int,
        maxX: Int,
        minY: Int,
        maxY: Int,
        ) {
        @Suppress("NAME_SHADOWING") var velocityX = velocityX
        @Suppress("NAME_SHADOWING") var velocityY = velocityY

        // Continue a scroll or fling in progress
        if (flywheel && !finished) {
            // The old speed is projected onto the old direction. It is added only if both axis
            // signs match; sign of 0 is 0, so a zero axis must match a zero axis.
            val oldVel = currVelocity
            val dx: Float = (finalX - this.startX).toFloat()
            val dy: Float = (finalY - this.startY).toFloat()
            val hyp = hypot(dx.toDouble(), dy.toDouble()).toFloat()
            val ndx = dx / hyp
            val ndy = dy / hyp
            val oldVelocityX = ndx * oldVel
            val oldVelocityY = ndy * oldVel
            if (sign(velocityX.toDouble()) == sign(oldVelocityX.toDouble()) &&
                sign(velocityY.toDouble()) == sign(oldVelocityY.toDouble())
            ) {
                velocityX = (velocityX + oldVelocityX).toInt()
                velocityY = (velocityY + oldVelocityY).toInt()
            }
        }
        mode = FLING_MODE
        finished = false
        velocity = hypot(velocityX.toDouble(), velocityY.toDouble()).toFloat()

        val velocity = velocity
        duration =
            (exp(ln((0.4f * velocity / 800.0f).toDouble()) / (deceleration - 1.0)) * 1000.0).toInt()
        startTime = AnimationUtils.currentAnimationTimeMillis()
        this.startX = startX
        this.startY = startY
        // A zero velocity would divide by zero, so a fixed coefficient is used.
        val coeffX = if (velocity == 0.0f) 1.0f else velocityX / velocity
        val coeffY = if (velocity == 0.0f) 1.0f else velocityY / velocity

        // 800·(0.4v/800)^(deceleration/(deceleration-1)). v = 4000 gives 800·2^1.578 ≈ 2388 px.
        val totalDistance = (800.0f * exp(deceleration / (deceleration - 1.0) * ln((0.4f * velocity / 800.0f).toDouble()))).toInt()
        this.minX = minX
        this.maxX = maxX
        this.minY = minY
        this.maxY = maxY

        // The final position is clamped to the bounds, so the fling may stop short of
        // totalDistance.
        finalX = Math.max(Math.min(startX + Math.round(totalDistance * coeffX), this.maxX), this.minX)
        finalY = Math.max(Math.min(startY + Math.round(totalDistance * coeffY), this.maxY), this.minY)
    }

    val currVelocity: Float
    get() {
        // Falls linearly from the start speed by physicalCoeff × elapsed ms / 2000. It is not
        // clamped at zero.
        return velocity - (physicalCoeff * timePassed()) / 2000.0f
    }

    /**
     *
     * Start scrolling by providing a starting point and the distance to travel.
     * The scroll will use the given interpolator, or a viscous fluid curve if
     * none was given, and take a duration as provided
     *
     * @param startX Starting horizontal scroll offset in pixels. Positive
     * numbers will scroll the content to the left.
     * @param startY Starting vertical scroll offset in pixels. Positive numbers
     * will scroll the content up.
     * @param dx Horizontal distance to travel. Positive numbers will scroll the
     * content to the left.
     * @param dy Vertical distance to travel. Positive numbers will scroll the
     * content up.
     * @param duration Duration of the scroll in milliseconds.
     */
    fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        mode = SCROLL_MODE
        finished = false
        this.duration = duration
        startTime = AnimationUtils.currentAnimationTimeMillis()
        this.startX = startX
        this.startY = startY
        finalX = startX + dx
        finalY = startY + dy
        deltaX = dx.toFloat()
        deltaY = dy.toFloat()
        // A duration of 0 yields infinity here, but computeScrollOffset then takes the finishing
        // branch first.
        durationReciprocal = 1.0f / duration
    }

    fun timePassed(): Int {
        return (AnimationUtils.currentAnimationTimeMillis() - startTime).toInt()
    }
}
