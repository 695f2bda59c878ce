/*
 * Shows a recipient's MessageItem in a card bubble: views are found and the card is tinted once at
 * construction, then each bind fills the text and time and rebuilds the corner shape.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R

internal class RecipientChatBubbleViewHolder(itemView: View) : BaseComponentViewHolder(itemView) {

    private val bubbleBackground: MaterialCardView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_bg)
    private val messageText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_text)
    private val timeText: TextView = itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_time)

    /**
     * Must be assigned before bind runs, since reading a lateinit property earlier throws.
     */
    lateinit var component: MessageItem

    init {
        // Runs once rather than per bind; with no themeLoader the color falls back to 0.
        bubbleBackground.setCardBackgroundColor(themeLoader?.getSecondaryBackgroundColor() ?: 0)
    }

    override fun bind() {
        messageText.text = component.text
        timeText.text = TimeUtils.formatTime(component.time)
        // The time shows only for a selected message, and GONE also frees its layout space.
        timeText.visibility = if (component.isSelected) View.VISIBLE else View.GONE

        val borderRadius = themeLoader?.getBorderRadius() ?: 0f

        // Corner rounding depends on whether the bubble is expanded
        if (component.isExpanded) {
            bubbleBackground.shapeAppearanceModel = bubbleBackground.shapeAppearanceModel
                .w()
                .C(0, borderRadius)
                .H(0, borderRadius)
                .x(0, borderRadius)
                .s(0, 0f)
                .m()
        } else {
            // Same chain as the expanded case except that C gets 0f rather than borderRadius.
            bubbleBackground.shapeAppearanceModel = bubbleBackground.shapeAppearanceModel
                .w()
                .C(0, 0f)
                .H(0, borderRadius)
                .x(0, borderRadius)
                .s(0, 0f)
                .m()
        }
    }
}
