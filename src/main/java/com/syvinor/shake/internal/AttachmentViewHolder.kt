/*
 * Sets up an attachment list row. On creation, the add-file button gets an oval background filled
 * with the theme's secondary background colour and the theme's elevation, falling back to
 * transparent and zero when there is no theme loader. Clicks on the root frame go to a callback
 * supplied by the caller.
 */
package com.syvinor.shake.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.syvinor.shake.R
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val themeLoader = ServiceLocator.themeLoader
    /**
     * The safe calls below tolerate either view being absent from the inflated layout, leaving
     * that part unstyled or unclickable.
     */
    private val attachmentRoot = itemView.findViewById<FrameLayout>(R.id.shake_sdk_button_attachment_root)
    private val addFileButton = itemView.findViewById<FrameLayout>(R.id.shake_sdk_button_add_file)

    init {
        addFileButton?.background = createButtonBackground()
        addFileButton?.elevation = themeLoader?.elevation ?: 0F
    }

    fun setOnAttachmentClickListener(onPressed: (() -> Unit)?) {
        // With a null callback the listener is still installed but runs nothing.
        attachmentRoot?.setOnSafeClickListener {
            onPressed?.invoke()
        }
    }

    private fun createButtonBackground(): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(themeLoader?.secondaryBackgroundColor ?: Color.TRANSPARENT)
        }
    }

}
