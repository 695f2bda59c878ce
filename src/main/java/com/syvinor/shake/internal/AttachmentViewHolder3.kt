/*
 * Shows one attachment card in a RecyclerView list with its file name and extension, and reports
 * taps on the card and on its remove button through the two optional callbacks as the holder's
 * adapter position. Theme colours and corner radius are applied once at construction, so bind only
 * has to update the two texts when the holder is reused.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment

internal class AttachmentViewHolder3(
    itemView: View,
    private val onItemClick: ((Int) -> Unit)?,
    private val onRemoveClick: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    private val shakeThemeLoader = ServiceLocator2.getThemeLoader()

    private val cl = itemView.findViewById<MaterialCardView>(R.id.shake_sdk_other_attachment_root)
    private val removeFile = itemView.findViewById<RelativeLayout>(R.id.shake_sdk_remove_file)
    private val removeFileBg = itemView.findViewById<ImageView>(R.id.shake_sdk_remove_button_bg)
    private val fileName = itemView.findViewById<TextView>(R.id.shake_sdk_attachment_file_name)
    private val fileExt = itemView.findViewById<TextView>(R.id.shake_sdk_attachment_file_ext)

    init {
        // adapterPosition is read when the click happens, so the callback gets the item's current
        // position even after earlier items were removed or moved.
        itemView.setOnSafeClickListener {
            onItemClick?.invoke(
                adapterPosition
            )
        }

        // Without a theme loader each value falls back to 0, which gives a fully transparent
        // colour or square corners.
        cl.setCardBackgroundColor(shakeThemeLoader?.secondaryBackgroundColor ?: 0)
        cl.radius = shakeThemeLoader?.borderRadius ?: 0f
        cl.strokeColor = shakeThemeLoader?.outlineColor ?: 0

        val colorsCompat = ColorStateList.valueOf(shakeThemeLoader?.backgroundColor ?: 0)
        removeFileBg.imageTintList = colorsCompat
        removeFile.setOnSafeClickListener {
            onRemoveClick?.invoke(
                adapterPosition
            )
        }
    }


    fun bind(attachment: Attachment) {
        fileName.text = attachment.fileName
        fileExt.text = attachment.fileExt
    }
}
