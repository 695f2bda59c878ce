/*
 * A FrameLayout that inflates the SDK logo layout into itself. A tap on the layout's root view
 * opens the URL from the logo link string resource through ActivityUtils. Every constructor runs
 * the same setup.
 */
package com.syvinor.shake.internal.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.ActivityUtils
import com.syvinor.shake.internal.setOnSafeClickListener

class ShakeLogoView : FrameLayout {
    constructor(context: Context) : super(context) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        setupView(context)
    }

    private fun setupView(context: Context) {
        // Passing this as the parent attaches the layout to this FrameLayout, and the returned
        // root is this view.
        val root = inflate(context, R.layout.shake_sdk_component_logo, this)

        // Tapping the logo opens the logo link
        root.findViewById<View>(R.id.shake_sdk_view_root).setOnSafeClickListener {
            val url = context.getString(R.string.shake_sdk_logo_link)
            ActivityUtils.openUrl(context, url)
        }

        root.findViewById<TextView>(R.id.shake_sdk_text_logo).apply {
            // getText returns a CharSequence, so any styling in the string resource is kept.
            text = this.context.getText(R.string.shake_sdk_logo_text)
        }
    }
}
