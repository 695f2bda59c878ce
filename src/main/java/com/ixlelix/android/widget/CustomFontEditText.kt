/*
 * A text field that applies an optional custom typeface and shows errors as an end-side icon plus
 * an ErrorPopup, replacing the built-in error display. setError shows or clears both. The focus
 * listener hides the popup on blur and shows it again with the stored text on focus. onLayout
 * re-shows a visible popup after the bounds change.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputEditText
import app.core.AppTypefaces
import app.res2.AppDrawables
import app.res2.ColorResources

open class CustomFontEditText : TextInputEditText {
    /**
     * Property initializers run before these constructor bodies, so focusListener already exists
     * when applyFontAttributes assigns it.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyFontAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        applyFontAttributes(context, attrs)
    }

    private var errorPopup: ErrorPopup? = null
    private var pendingErrorText: String? = null

    private val errorIcon =
        ResourcesCompat.getDrawable(resources, AppDrawables.errorIcon, context.theme)?.apply {
            setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(context, ColorResources.error),
                    PorterDuff.Mode.SRC_IN
                )
            )
        }

    private fun applyFontAttributes(context: Context, attrs: AttributeSet?) {
        val customFont = attrs?.getAttributeValue(null, "font")
        // A null customFont stays null whatever the condition says, so a typeface is set only when
        // the font attribute is present.
        val fontOverride = customFont.takeIf {
            it != null || inputType != (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        }
        fontOverride?.let {
            typeface = AppTypefaces.getTypeface(context, it)
        }
        onFocusChangeListener = focusListener
    }

    private val focusListener = OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            // show error popup if applicable
            if (errorPopup != null) {
                showErrorPopup(pendingErrorText)
            }
        } else {
            // hide error popup if it exists
            errorPopup?.dismiss()
        }
    }

    override fun setError(error: CharSequence?) {
        // If the error drawable couldn't be loaded, this overload ignores the call.
        if (errorIcon != null) {
            setError(error, errorIcon)
        }
    }

    override fun setError(error: CharSequence?, icon: Drawable) {
        if (error == null) {
            // clear errors
            errorPopup?.let {
                if (it.isShowing()) {
                    it.dismiss()
                }
                errorPopup = null
            }
            setErrorIcon(null)
            return
        }

        // Focus is taken first because losing focus dismisses the popup through focusListener.
        requestFocus()
        setErrorIcon(icon)
        showErrorPopup(error.toString())
    }

    private fun showErrorPopup(text: String?) {
        if (windowToken == null) return // the popup can only be shown once the view is attached to a window
        // Kept so that focus gain and layout changes can show the same text again.
        pendingErrorText = text
        if (errorPopup == null) {
            errorPopup = ErrorPopup(context)
        }
        errorPopup?.show(this, pendingErrorText)
    }

    private fun setErrorIcon(icon: Drawable?) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Shows a visible error popup again after the layout has changed.
        if (changed) {
            errorPopup?.takeIf { it.isShowing() }?.let {
                it.dismiss()
                // Dismissing and re-running setError places the popup against the new bounds; the
                // !! assumes a shown popup always has stored text.
                setError(pendingErrorText!!)
            }
        }
    }
}
