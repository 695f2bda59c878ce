/*
 * Chooses and binds the row holders of a chat list: onCreateViewHolder maps view types 3, 12 and
 * 13 to logo, sender bubble and recipient bubble layouts, and bindComponent casts the item at a
 * position to the matching component class and hands it to the holder before calling bind. Full
 * binds go through bindComponent, while binds that carry payloads go through
 * bindComponentWithPayloads. The view type numbers in both methods must agree with the types the
 * items report, or the casts fail.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ChatAdapter : ComponentListAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ComponentViewHolder {
        val componentView = LayoutInflater.from(parent.context)

        // Any other view type throws, so every item in this list must report 3, 12 or 13.
        when (viewType) {
            3 -> {
                val view = componentView.inflate(R.layout.shake_sdk_component_logo, parent, false)
                return LogoViewHolder(view)
            }
            12 -> {
                val view =
                    componentView.inflate(R.layout.shake_sdk_component_chat_sender, parent, false)
                return SenderBubbleViewHolder(view)
            }
            13 -> {
                val view = componentView.inflate(
                    R.layout.shake_sdk_component_chat_recipient,
                    parent,
                    false
                )
                return RecipientChatBubbleViewHolder(view)
            }
            else -> {
                throw RuntimeException("Component not found")
            }
        }
    }

    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        bindComponent(holder, position)
    }

    override fun onBindViewHolder(
        holder: ComponentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindComponentWithPayloads(holder, position, payloads)
    }

    fun bindComponent(holder: ComponentViewHolder, position: Int) {
        when (holder.itemViewType) {
            3 -> {
                val component = getItem(position) as LogoComponent
                (holder as LogoViewHolder).setComponent(component)
                holder.bind()
            }
            12 -> {
                val component = getItem(position) as ChatBubbleSenderComponent
                (holder as SenderBubbleViewHolder).setComponent(component)
                holder.bind()
            }
            13 -> {
                val component = getItem(position) as ChatBubbleRecipientComponent
                (holder as RecipientChatBubbleViewHolder).setBubbleState(component)
                holder.bind()
            }
        }
    }

    fun bindComponentWithPayloads(
        holder: ComponentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads the superclass performs the bind; otherwise only the first payload is
        // read, and only sender bubbles (type 12) act on it by taking it as their new component,
        // so that payload must be a ChatBubbleSenderComponent.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val payloadItem = payloads[0]
            when (holder.itemViewType) {
                12 -> {
                    (holder as SenderBubbleViewHolder).setComponent(payloadItem as ChatBubbleSenderComponent)
                    holder.bind()
                }
            }
        }
    }
}
