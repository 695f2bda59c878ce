/*
 * Renders one TicketItem row: title, subtitle, time, unread dot and a screenshot thumbnail with
 * rounded corners. Theme-based setup (corner radius, placeholder tint) runs once in init. bind()
 * reads the current component on each call, so component must be assigned before bind(). The
 * screenshot request gets the same placeholder for every fallback case. A listener switches the
 * scale type by load state.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvinor.shake.R

internal class TicketItemViewHolder(itemView: View) : BaseComponentViewHolder(itemView) {

    /**
     * Must be assigned before bind(), or the lateinit access throws.
     */
    lateinit var component: TicketItem

    private val titleView: TextView = itemView.findViewById(R.id.shake_sdk_ticket_title)
    private val subtitleView: TextView = itemView.findViewById(R.id.shake_sdk_ticket_subtitle)
    private val timeView: TextView = itemView.findViewById(R.id.shake_sdk_ticket_time)
    private val screenshotView: ImageView = itemView.findViewById(R.id.shake_sdk_ticket_screenshot)
    private val unreadIndicator: ImageView =
        itemView.findViewById(R.id.shake_sdk_unread_message_indicator)

    private val nowText: String = itemView.context.getString(R.string.shake_sdk_interval_now)
    private val noDescriptionText: String =
        itemView.context.getString(R.string.shake_sdk_home_no_description)

    /**
     * Tinted once in init and reused by every image request from this holder.
     */
    private var placeholderDrawable: Drawable? = h3.a_2.f(
        itemView.context, R.drawable.shake_sdk_ic_placeholder_empty_screenshot
    )

    init {
        screenshotView.background = createBackground()
        screenshotView.clipToOutline = true

        // With no theme loader, the tint is ColorUtils.withAlpha(0).
        val placeholderColor = ColorUtils.withAlpha(themeLoader?.getSecondaryTextColor() ?: 0)
        placeholderDrawable?.setTint(placeholderColor)
    }

    override fun bind() {
        // The listener is replaced on each bind, so a click reports the ticketId of the component
        // bound last.
        itemView.setOnClickListener {
            component.onPressed.invoke(component.ticketId)
        }

        titleView.text =
            component.title.ifEmpty {
                noDescriptionText
            }
        subtitleView.text = component.subtitle.capitalizeFirst()
        timeView.text =
            if (component.time == "Now") {
                nowText
            } else {
                component.time
            }

        // The indicator is hidden when enabled is true and shown when it is false.
        if (component.enabled) {
            unreadIndicator.visibility = View.INVISIBLE
        } else {
            unreadIndicator.visibility = View.VISIBLE
        }

        val path = component.badge
        val imageLoader = coil.a_2.a(screenshotView.context)
        val requestBuilder = p9.i_2.a_2(screenshotView.context).c(path).v(screenshotView)
        // The same placeholder drawable is passed to all three setters j, g and f.
        requestBuilder.j(placeholderDrawable)
        requestBuilder.g(placeholderDrawable)
        requestBuilder.f(placeholderDrawable)
        // The placeholder stays centered; only a loaded screenshot is cropped to fill
        requestBuilder.h(object : p9.i_2.b_2 {
            override fun onCancel(request: p9.i_2) {}

            override fun onError(request: p9.i_2, result: p9.f_2) {
                screenshotView.scaleType = ImageView.ScaleType.CENTER
            }

            override fun onStart(request: p9.i_2) {
                screenshotView.scaleType = ImageView.ScaleType.CENTER
            }

            override fun onSuccess(request: p9.i_2, result: p9.r_2) {
                screenshotView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        })
        imageLoader.d(requestBuilder.b())
    }

    /**
     * Uses the theme's border radius, or 0 without a loader. With clipToOutline set in init, this
     * shape rounds the screenshot's clipping outline.
     */
    private fun createBackground(): Drawable {
        with(GradientDrawable()) {
            cornerRadius = themeLoader?.getBorderRadius() ?: 0f
            return this
        }
    }
}
