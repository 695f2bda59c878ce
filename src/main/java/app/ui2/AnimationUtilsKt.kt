/*
 * Fades a view in or out using a prepared ObjectAnimator whose listener keeps two view tags: one
 * for whether an animation is running, one for the visibility it targets. toggleViewAnimation
 * reads these tags to ignore repeated requests.
 */
package app.ui2

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.res2.ResourceIds
import com.ixlelix.android.util.toVisibility

fun ObjectAnimator.prepareFadeAnimator(view: View, visible: Boolean): ObjectAnimator {
    setDuration(200)
    interpolator = DecelerateInterpolator()
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = visible.toVisibility()
            view.setTag(ResourceIds.isAnimatingTag, false)
        }

        override fun onAnimationStart(animation: Animator) {
            view.setTag(ResourceIds.isAnimatingTag, true)
            view.setTag(ResourceIds.targetVisibilityTag, visible)
        }

        override fun onAnimationCancel(animation: Animator) {
            view.setTag(ResourceIds.isAnimatingTag, false)
        }

        override fun onAnimationRepeat(animation: Animator) {}
    })
    return this
}

fun View.toggleViewAnimation(visible: Boolean, animatorToVisible: ObjectAnimator?, animatorToGone: ObjectAnimator?) {
    // If the view is already animating toward the requested visibility, return early.
    val info = getTag(ResourceIds.isAnimatingTag)
    // Example: a fade to visible is running and visible is true again, so the call returns. If
    // visible is false instead, the call goes on and starts the fade-out.
    if (info == true) {
        if (getTag(ResourceIds.targetVisibilityTag) == visible) return
    }

    if (animatorToGone == null || animatorToVisible == null) return
    if (visible) {
        // Cancelling a running animator also runs its onAnimationEnd, which applies that
        // animator's visibility. The INVISIBLE set on the next line then overrides it.
        animatorToGone.cancel()
        visibility = View.INVISIBLE
        animatorToVisible.start()
    } else {
        animatorToVisible.cancel()
        animatorToGone.start()
    }
}
