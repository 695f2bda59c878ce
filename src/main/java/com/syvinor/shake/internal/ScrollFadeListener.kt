/*
 * Fades a TextView in once the list's vertical scroll offset passes scrollThreshold and fades it
 * back out when the offset drops to or below it. The text starts fully transparent. Two flags make
 * each crossing start a single 250 ms animation instead of one on every scroll event.
 */
package com.syvinor.shake.internal

import android.animation.ValueAnimator
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

internal class ScrollFadeListener(private val textView: TextView?, private val scrollThreshold: Int = 130) :
    RecyclerView.OnScrollListener() {

    init {
        textView?.alpha = 0f
    }

    /**
     * Despite their names, hidden is true while the text is faded in and visible is true while it
     * is faded out. Both branches below keep the two flags opposite.
     */
    private var hidden = false
    private var visible = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val scrollY = recyclerView.computeVerticalScrollOffset()
        // With the default threshold of 130, an offset of 130 does not count and 131 does, because
        // the difference must be strictly positive.
        val thresholdReached = scrollY - scrollThreshold > 0

        // handle visibility
        if (thresholdReached && !hidden) {
            hidden = true
            visible = false
            fadeIn()
        }
        if (!thresholdReached && !visible) {
            hidden = false
            visible = true
            fadeOut()
        }
    }

    private fun fadeIn() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            addUpdateListener {
                updateAlphaIn(this)
            }
        }.start()
    }

    private fun fadeOut() {
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 250
            addUpdateListener {
                updateAlphaOut(this)
            }
        }.start()
    }

    private fun updateAlphaIn(it: ValueAnimator) {
        if (textView == null) return
        val alpha = it.animatedValue as Float
        textView.alpha = alpha
    }

    private fun updateAlphaOut(it: ValueAnimator) {
        if (textView == null) return
        val alpha = it.animatedValue as Float
        textView.alpha = alpha
    }
}
