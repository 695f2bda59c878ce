/*
 * Renders a chat message bubble from component, which must be assigned before bind(). The init
 * block tints the card with the theme accent color, or transparent when there is no theme. bind()
 * wires clicks that act only on failed messages and fills the text, status and time. It then picks
 * one visibility state and reshapes the card corners from the theme border radius.
 */
package com.syvinor.shake.internal

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R

internal class SenderBubbleViewHolder(itemView: View) : BaseComponentViewHolder(itemView) {

    /**
     * Reading this in bind() before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var component: ChatMessageItem

    private val cardView: MaterialCardView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_bg)
    private val messageText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_text)
    private val timeText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_time)
    private val statusText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_status)
    private val errorText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_error)
    private val errorIcon: ImageView = itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_error_icon)

    init {
        cardView.setCardBackgroundColor(themeLoader?.accentColor ?: Color.TRANSPARENT)
    }

    override fun bind() {
        itemView.setOnSafeClickListener {
            // Taps on messages that have not failed are ignored, and onPressed may be null.
            if (!component.isFailed) return@setOnSafeClickListener
            component.onPressed?.invoke(component.messageId)
        }

        messageText.text = component.text
        // Status text is only set when reference exists; in every other branch below, statusText
        // is hidden anyway.
        component.reference?.let {
            statusText.text = itemView.context.getString(it)
        }
        timeText.text = TimeUtils.formatTime(component.time)

        // Precedence is reference, then failed, then own. For example, a failed message with a
        // reference shows its status and hides the error.
        if (component.reference != null) {
            timeText.visibility = View.GONE
            statusText.visibility = View.VISIBLE
            errorText.visibility = View.GONE
            errorIcon.visibility = View.GONE
        } else if (component.isFailed) {
            timeText.visibility = View.GONE
            statusText.visibility = View.GONE
            errorText.visibility = View.VISIBLE
            errorIcon.visibility = View.VISIBLE
        } else if (component.isOwn) {
            timeText.visibility = View.VISIBLE
            statusText.visibility = View.GONE
            errorText.visibility = View.GONE
            errorIcon.visibility = View.GONE
        } else {
            timeText.visibility = View.GONE
            statusText.visibility = View.GONE
            errorText.visibility = View.GONE
            errorIcon.visibility = View.GONE
        }

        // Without a theme the radius is 0, so every corner is square whether or not the bubble is
        // highlighted.
        val radius = themeLoader?.borderRadius ?: 0f

        // The two builders differ only in the value passed to H: radius when highlighted, and 0
        // otherwise.
        if (component.isHighlighted) {
            // Highlighted bubble keeps only one corner square
            cardView.shapeAppearanceModel = cardView.shapeAppearanceModel.toBuilder().C(0, radius)
                .H(0, radius)
                .x(0, 0f)
                .s(0, radius)
                .build()
        } else {
            // Otherwise two corners stay square
            cardView.shapeAppearanceModel = cardView.shapeAppearanceModel.toBuilder().C(0, radius)
                .H(0, 0f)
                .x(0, 0f)
                .s(0, radius)
                .build()
        }
    }

}
