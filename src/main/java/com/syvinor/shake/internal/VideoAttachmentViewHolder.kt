/*
 * Shows a looping, muted preview of a video attachment inside a themed card with a remove button.
 * All listeners are wired once in init. Item and remove clicks report the holder's adapter
 * position to the optional callbacks. Each layout change of the preview restarts playback, while
 * bindAttachment only sets the video path.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader
import com.syvinor.shake.internal.view.ScalingVideoView

/**
 * A view container for displaying video attachments
 */
class VideoAttachmentViewHolder(
    itemView: View,
    private val onItemClick: ((Int) -> Unit)?,
    private val onRemoveClick: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    private val themeLoader: ShakeThemeLoader? = ServiceLocator.getThemeLoader()
    private val cardView: MaterialCardView = itemView.findViewById(R.id.shake_sdk_video_attachment_root)
    private val removeButton: RelativeLayout = itemView.findViewById(R.id.shake_sdk_remove_file)
    private val removeButtonBackground: ImageView =
        itemView.findViewById(R.id.shake_sdk_remove_button_bg)
    private val videoPreview: ScalingVideoView = itemView.findViewById(R.id.shake_sdk_video_preview)

    init {
        itemView.setOnSafeClickListener {
            // adapterPosition is read at click time and can be RecyclerView.NO_POSITION if the
            // holder is no longer bound.
            onItemClick?.invoke(adapterPosition)
        }

        // The radius falls back to 0, a square card, when no theme loader is available.
        cardView.radius = themeLoader?.getBorderRadius() ?: 0f

        // Without a theme loader, the remove button background is tinted with color 0.
        val shadowColor = themeLoader?.getBackgroundColor() ?: 0
        removeButtonBackground.imageTintList = ColorStateList.valueOf(shadowColor)
        removeButton.setOnSafeClickListener {
            onRemoveClick?.invoke(adapterPosition)
        }

        // This runs on every layout pass, so start() can be called many times, not only after a
        // new path is bound.
        videoPreview.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            playVideo()
        }
        videoPreview.setOnPreparedListener { mp ->
            mp.isLooping = true
            // Volume 0 on both channels mutes the preview.
            mp.setVolume(0f, 0f)
        }
    }

    /**
     * Binds given attachment to this view holder
     *
     * @param attachment
     */
    fun bindAttachment(attachment: Attachment) {
        try {
            // Any exception from setting the path is swallowed, so the caller gets no error for a
            // bad attachment file.
            videoPreview.setVideoPath(attachment.editingFile)
        } catch (ignored: Exception) {
        }
    }

    private fun playVideo() {
        try {
            // A failing start() is also swallowed, so playback simply does not begin.
            videoPreview.start()
        } catch (ignored: Exception) {
        }
    }
}
