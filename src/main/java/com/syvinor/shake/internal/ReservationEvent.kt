/*
 * RecyclerView adapter that maps integer view types to layouts and view holders, then fills each
 * holder from getItem. onCreateViewHolder inflates one layout per type. onBindViewHolder casts the
 * holder and the item at that position to the classes for the same type, then calls setComponent
 * and then bind. A type added to one when also needs a branch in the other. Creation throws on an
 * unknown type, while binding leaves a holder of an unknown type unbound.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ReservationEvent : BaseListAdapter() {

    // View types: 0 text, 3 logo, 8 ticket item, 9 panel, 10 pending item, 11 heading
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseComponentViewHolder {
        // Using the parent's context makes the inflated views take its theme.
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> {
                // attachToRoot is false because the RecyclerView attaches the view itself, while
                // passing parent still supplies layout params.
                val view = inflater.inflate(R.layout.shake_sdk_component_text, parent, false)
                TextItemViewHolder(view)
            }
            3 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_logo, parent, false)
                LogoViewHolder(view)
            }
            8 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_ticket_item, parent, false)
                TicketItemViewHolder(view)
            }
            9 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_panel, parent, false)
                PanelViewHolder(view)
            }
            10 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_pending_item, parent, false)
                TicketViewHolder(view)
            }
            11 -> {
                val view = inflater.inflate(R.layout.shake_sdk_component_heading, parent, false)
                HeadingViewHolder(view)
            }
            else -> {
                // Any type outside 0, 3, 8, 9, 10 and 11, for example 1, fails here while the
                // holder is being created.
                throw RuntimeException("Component not found")
            }
        }
    }

    override fun onBindViewHolder(holder: BaseComponentViewHolder, position: Int) {
        // itemViewType is the type the holder was created with. If the item at this position is
        // not the matching component class, the cast throws ClassCastException.
        when (holder.itemViewType) {
            0 -> {
                val textItemViewHolder = holder as TextItemViewHolder
                textItemViewHolder.setComponent(getItem(position) as TextComponent)
                textItemViewHolder.bind()
            }
            3 -> {
                val imageButtonViewHolder = holder as LogoViewHolder
                imageButtonViewHolder.setComponent(getItem(position) as LogoComponent)
                imageButtonViewHolder.bind()
            }
            8 -> {
                val ticketItemViewHolder = holder as TicketItemViewHolder
                ticketItemViewHolder.setComponent(getItem(position) as TicketItemComponent)
                ticketItemViewHolder.bind()
            }
            9 -> {
                val panelViewHolder = holder as PanelViewHolder
                panelViewHolder.setComponent(getItem(position) as PanelComponent)
                panelViewHolder.bind()
            }
            // Type 10 pairs TicketViewHolder with PendingItemComponent, while type 8 uses
            // TicketItemViewHolder, so the two are not interchangeable.
            10 -> {
                val ticketViewHolder = holder as TicketViewHolder
                ticketViewHolder.setComponent(getItem(position) as PendingItemComponent)
                ticketViewHolder.bind()
            }
            11 -> {
                val headingViewHolder = holder as HeadingViewHolder
                headingViewHolder.setComponent(getItem(position) as HeadingComponent)
                headingViewHolder.bind()
            }
        }
    }
}
