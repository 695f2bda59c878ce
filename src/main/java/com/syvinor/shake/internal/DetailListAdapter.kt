/*
 * Maps three view types to layouts and holders: 9 is a panel, 11 a heading and 0 a text row.
 * onCreateViewHolder inflates the layout for the type. onBindViewHolder casts the holder and item
 * to the matching pair, sets the component and calls bind. An item's view type must therefore
 * agree with its class.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class DetailListAdapter : BaseListAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseComponentViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            9 -> {
                // attachToRoot is false because RecyclerView adds the view itself; the parent is
                // passed only so layout params resolve.
                val view = layoutInflater
                    .inflate(
                        R.layout.shake_sdk_component_panel,
                        parent,
                        false
                    )
                PanelViewHolder(view)
            }
            11 -> {
                val view = layoutInflater
                    .inflate(
                        R.layout.shake_sdk_component_heading,
                        parent,
                        false
                    )
                HeadingViewHolder(view)
            }
            0 -> {
                val view = layoutInflater
                    .inflate(
                        R.layout.shake_sdk_component_text,
                        parent,
                        false
                    )
                TextItemViewHolder(view)
            }
            else -> {
                // Any other view type fails here instead of returning a holder the binder could
                // not handle.
                throw RuntimeException("Component not found")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseComponentViewHolder, position: Int) {
        // Unlisted types are ignored here, but onCreateViewHolder already rejects them. A
        // mismatched item, such as a HeadingComponent at a type 9 position, throws
        // ClassCastException.
        when (holder.itemViewType) {
            9 -> {
                (holder as PanelViewHolder).apply {
                    setComponent(getItem(position) as PanelComponent)
                    bind()
                }
            }

            11 -> {
                (holder as HeadingViewHolder).apply {
                    setComponent(getItem(position) as HeadingComponent)
                    bind()
                }
            }
            0 -> {
                (holder as TextItemViewHolder).apply {
                    setComponent(getItem(position) as TextComponent)
                    bind()
                }
            }
        }
    }
}
