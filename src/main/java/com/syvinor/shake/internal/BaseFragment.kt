/*
 * Base for the SDK fragments: when the view is created it takes the hosting activity as its
 * ChatController and paints the root view with the theme background color, and the notify helpers
 * forward show and hide to that controller.
 */
package com.syvinor.shake.internal

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.syvinor.shake.R
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal abstract class BaseFragment(
    layoutRes: Int,
    val themeLoader: ShakeThemeLoader? = ServiceLocator.themeLoader(),
) : Fragment(layoutRes) {
    protected var listener: ChatController? = null
        private set

    private fun applyBackgroundColor() {
        val root = view?.findViewById<View>(R.id.shake_sdk_fragment_root) ?: return
        root.setBackgroundColor(themeLoader?.getBackgroundColor() ?: Color.TRANSPARENT)
    }

    protected fun notifyHostShown() {
        listener?.onHostShown()
    }

    protected fun notifyHostHidden() {
        listener?.onHostHidden()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Assigned before super so a subclass can use listener after calling super; it stays null
        // when the activity is no ChatController, and the notify helpers then do nothing.
        listener = activity as? ChatController
        super.onViewCreated(view, savedInstanceState)

        applyBackgroundColor()
    }
}
