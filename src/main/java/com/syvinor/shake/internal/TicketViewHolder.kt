/*
 * Binds a TitledTimeItem to a ticket row showing title, a fixed pending-upload subtitle, time and
 * a screenshot thumbnail. Labels and the placeholder are loaded once per holder; component must be
 * assigned before bind, or the lateinit access throws. The screenshot loads asynchronously with
 * Coil, and the request listener switches scale type as loading progresses.
 */
package com.syvinor.shake.internal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.syvinor.shake.R

class TicketViewHolder(itemView: View) : ComponentViewHolder(itemView) {
    lateinit var component: TitledTimeItem

    private val titleView: TextView = itemView.findViewById(R.id.shake_sdk_ticket_title)
    private val subtitleView: TextView = itemView.findViewById(R.id.shake_sdk_ticket_subtitle)
    private val timeView: TextView = itemView.findViewById(R.id.shake_sdk_ticket_time)
    private val screenshotView: ImageView = itemView.findViewById(R.id.shake_sdk_ticket_screenshot)

    private val nowLabel: String = itemView.context.getString(R.string.shake_sdk_interval_now)
    private val pendingUploadLabel: String = itemView.context.getString(R.string.shake_sdk_home_pending_upload)
    private val noDescriptionLabel: String = itemView.context.getString(R.string.shake_sdk_home_no_description)

    private val placeholderDrawable = ContextCompat.getDrawable(
        itemView.context,
        R.drawable.shake_sdk_ic_placeholder_empty_screenshot
    )

    /**
     * The rounded background plus outline clipping keeps the screenshot inside the theme's corner
     * radius; the placeholder is tinted from the theme, or from transparent when no theme loader
     * is set.
     */
    init {
        screenshotView.background = createBackground()
        screenshotView.clipToOutline = true

        val placeholderColor = themeLoader?.secondaryTextColor ?: Color.TRANSPARENT
        placeholderDrawable?.setTint(ColorUtils.resolveColor(placeholderColor))
    }

    override fun bind() {
        val title = component.title.ifEmpty { noDescriptionLabel }
        titleView.text = title

        val subtitle = pendingUploadLabel
        subtitleView.text = subtitle

        // Only the exact value "Now" is replaced by the localized label; other times display
        // unchanged.
        val time = if (component.time == "Now") nowLabel else component.time
        timeView.text = time

        val screenshotImageLoader = Coil.imageLoader(screenshotView.context)
        val screenshotRequest = ImageRequest.Builder(screenshotView.context)
            .data(FileUtils.loadBitmap(component.id))
            .target(screenshotView)
            .placeholder(placeholderDrawable)
            .error(placeholderDrawable)
            .fallback(placeholderDrawable)
            .listener(object : ImageRequest.Listener {
                override fun onCancel(request: ImageRequest) {}
                // CENTER during loading and on error shows the placeholder unscaled, also
                // resetting a recycled view left in CENTER_CROP; a loaded screenshot fills the
                // view cropped.
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    screenshotView.scaleType = ImageView.ScaleType.CENTER
                }

                override fun onStart(request: ImageRequest) {
                    screenshotView.scaleType = ImageView.ScaleType.CENTER
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    screenshotView.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            })
            .build()
        screenshotImageLoader.enqueue(screenshotRequest)
    }

    private fun createBackground() = GradientDrawable().apply {
        // Without a theme loader the corners stay square.
        cornerRadius = themeLoader?.borderRadius ?: 0f
    }
}
