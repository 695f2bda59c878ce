/*
 * Shows one image attachment in a recycler list. The constructor wires clicks and theme styling
 * once, and bind loads the attachment's editing file into the preview. Taps on the whole item and
 * on the remove control each pass the holder's adapter position to an optional callback, so the
 * owner acts on it.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment

class AttachmentViewHolder2(
    itemView: View,
    private val itemClickListener: ((Int) -> Unit)?,
    private val removeClickListener: ((Int) -> Unit)?
) :
    RecyclerView.ViewHolder(
        itemView
    ) {

    /**
     * May be null, so every themed value below has a fallback.
     */
    private val themeLoader = ServiceLocator2.getThemeLoader()

    private val cardView: MaterialCardView = itemView.findViewById(R.id.shake_sdk_image_attachment_root)
    private val removeFileButton: RelativeLayout = itemView.findViewById(R.id.shake_sdk_remove_file)
    private val removeButtonBg: ImageView = itemView.findViewById(R.id.shake_sdk_remove_button_bg)
    private val imageView: ImageView = itemView.findViewById(R.id.shake_sdk_image_preview)

    init {

        itemView.setOnSafeClickListener{
            // The position is read at click time, so it follows moves made after binding.
            itemClickListener?.invoke(adapterPosition)
        }
        // Without a theme the card keeps square corners.
        cardView.radius = themeLoader?.borderRadius ?: 0.0f

        val removeButtonTint =
            ColorStateList.valueOf(
                themeLoader?.backgroundColor ?: 0
            )
        removeButtonBg.imageTintList = removeButtonTint

        removeFileButton.setOnSafeClickListener{
            removeClickListener?.invoke(adapterPosition)
        }

        // FIT_CENTER together with adjustViewBounds lets the view's size follow the bitmap's
        // aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.adjustViewBounds = true
    }

    fun bind(attachment: Attachment) {
        // The load may return null, and the result still replaces any image left from an earlier
        // bind.
        val bitmapPreview: Bitmap? = FileUtils.loadBitmap(attachment.editingFile)
        imageView.setImageBitmap(bitmapPreview)
    }
}
