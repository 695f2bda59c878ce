/*
 * Adapter for chat sender bubbles, the only view type it builds. A full bind reads the
 * ChatMessageItem at the position, while a bind with payloads takes the first payload as the new
 * message and rebinds the holder with it.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ChatSenderAdapter : BaseListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseComponentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 12 throws, so every item this adapter holds must report type
        // 12.
        return when (viewType) {
            // Chat sender bubble
            12 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_chat_sender, parent, false)
                SenderBubbleViewHolder(view)
            }

            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: BaseComponentViewHolder, position: Int) =
        bindItem(holder, position)

    override fun onBindViewHolder(
        holder: BaseComponentViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) = bindItemWithPayloads(holder, position, payloads)

    private fun bindItem(holder: BaseComponentViewHolder, position: Int) {
        when (holder.itemViewType) {
            12 -> {
                // Both casts assume a type 12 row holds a SenderBubbleViewHolder and a
                // ChatMessageItem; any other item type fails with ClassCastException.
                val bubbleViewHolder = holder as SenderBubbleViewHolder
                val item = getItem(position) as ChatMessageItem
                bubbleViewHolder.component = item
                bubbleViewHolder.bind()
            }
        }
    }

    private fun bindItemWithPayloads(
        holder: BaseComponentViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // With no payloads this is a full bind, so it is handed to the superclass handler instead
        // of the payload path below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        when (holder.itemViewType) {
            12 -> {
                val bubbleViewHolder = holder as SenderBubbleViewHolder
                // Only the first payload is read, and it must be a ChatMessageItem; later payloads
                // in the same batch are ignored.
                val item = payloads[0] as ChatMessageItem
                bubbleViewHolder.component = item
                bubbleViewHolder.bind()
            }
        }
    }

}
