/*
 * Row holder that shows a panel's child items as a nested vertical list. The inner list gets its
 * theme elevation and rounded background once, when the holder is built. Each bind creates a new
 * PanelAdapter, so component must be set before bind().
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class PanelViewHolder(itemView: View) : BaseComponentViewHolder(itemView) {

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.shake_sdk_panel_recycler)
    lateinit var component: ListItem
    private val layoutManager = LinearLayoutManager(itemView.context)

    init {
        recyclerView?.elevation = themeLoader?.elevation ?: 0f
        recyclerView?.background = createBackground()
    }

    override fun bind() {
        val adapter = PanelAdapter()
        adapter.setItems(component.items)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // With nested scrolling off, the inner list does not scroll by itself inside the outer
        // one, and clipping to the outline keeps children inside the rounded corners.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToOutline = true
    }

    private fun createBackground(): Drawable {
        val background = GradientDrawable()
        // Without a theme loader, color 0 is fully transparent and radius 0 gives square corners.
        background.setColor(themeLoader?.secondaryBackgroundColor ?: 0)
        background.cornerRadius = themeLoader?.borderRadius ?: 0f
        return background
    }

}
