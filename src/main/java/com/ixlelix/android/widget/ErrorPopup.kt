/*
 * Shows a message in an unfocusable popup placed just below an anchor view, with an arrow image
 * shifted sideways to point near the anchor's right edge. The constructor inflates the content
 * once and configures the window. show fills in the text, measures the content to learn its
 * natural width, and works out an x position right-aligned to the anchor and clamped to the
 * screen. It then moves the arrow and displays the window at screen coordinates. dismiss and
 * isShowing forward to that same window.
 */
package com.ixlelix.android.widget

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.res2.LayoutRes
import app.res2.ResourceIds

class ErrorPopup(context: Context) {
    private var popupWindow: PopupWindow = PopupWindow(context)
    private val contentView: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            as LayoutInflater).inflate(LayoutRes.autofill_dropdown_item_view, null)
    private val messageView: TextView = contentView.findViewById(ResourceIds.dropdown_message)
    private val arrowView: ImageView = contentView.findViewById(ResourceIds.dropdown_arrow)
    private val displayMetrics: DisplayMetrics = context.resources.displayMetrics

    init {
        contentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow.contentView = contentView
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        // With the window not focusable, key input stays with the anchor's window.
        popupWindow.isFocusable = false
        // A null background means only the inflated layout draws anything.
        popupWindow.setBackgroundDrawable(null)
    }

    /**
     * Centres the arrow on offset by setting its left margin to offset minus half its measured
     * width: offset 340 with a 24 px arrow gives margin 328. It reads measuredWidth, so it must
     * run after show has measured contentView, and the arrow's layout params must be
     * MarginLayoutParams or the cast throws.
     */
    private fun positionArrow(offset: Int) {
        val arrowWidth = arrowView.measuredWidth
        val layoutParams = arrowView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = offset - arrowWidth / 2
        arrowView.layoutParams = layoutParams
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    fun show(anchor: View, message: String?) {
        messageView.text = message
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = contentView
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val anchorRect = Rect(
            location[0],
            location[1],
            location[0] + anchor.width,
            location[1] + anchor.height
        )
        // UNSPECIFIED on both axes lets the content take its natural size, which popupContentWidth
        // and positionArrow then read.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val popupContentWidth = contentView.measuredWidth
        // This is 8 dp in pixels (16 px at density 2), used as a rightward shift past the anchor's
        // right edge.
        val popupWindowWidth = (8f * displayMetrics.density).toInt()
        // With anchor right 1000, content 400 and density 2, x is 1000 - 400 + 16 = 616. If the
        // screen is 1000 px wide, the second branch then pulls x back to 600.
        var popupWindowX = anchorRect.right - popupContentWidth + popupWindowWidth
        if (popupWindowX < 0) {
            popupWindowX = 0
        } else if (popupWindowX + popupContentWidth > displayMetrics.widthPixels) {
            popupWindowX = displayMetrics.widthPixels - popupContentWidth
        }
        val anchorPadding: Int = anchor.paddingRight
        val extraPadding: Int = anchor.paddingBottom
        // For a TextView, index 2 is the right compound drawable; half its width aims the arrow at
        // that drawable's centre. This is 0 when there is no drawable.
        val drawableExtraPadding: Int =
            if (anchor is TextView) {
                val drawable = anchor.compoundDrawables[2]
                drawable?.run {
                    val intrinsicWidth: Int = drawable.intrinsicWidth
                    intrinsicWidth / 2
                } ?: 0
            } else 0
        // Distance from the popup's left edge to the anchor's right edge, less right padding and
        // half the drawable. With right 1000, x 616, padding 20 and a 48 px drawable, this is 1000
        // - 616 - 44 = 340.
        val arrowPositionOffset = anchorRect.right - popupWindowX - (anchorPadding + drawableExtraPadding)
        positionArrow(arrowPositionOffset)
        // The popup's top is raised by the anchor's bottom padding, so it overlaps that padding.
        val popupWindowY: Int = anchorRect.bottom - extraPadding
        // Gravity 0 places the window's top-left corner at these coordinates, which match the
        // getLocationOnScreen values used above.
        popupWindow.showAtLocation(anchor, 0, popupWindowX, popupWindowY)
    }
}
