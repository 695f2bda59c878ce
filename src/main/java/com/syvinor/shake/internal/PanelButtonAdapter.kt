/*
 * RecyclerView adapter that shows panel items. It inflates one button layout per row and lets the
 * view holder's bind fill it.
 */
package com.syvinor.shake.internal

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

class PanelButtonAdapter : RecyclerView.Adapter<PanelButtonViewHolder>() {

    private var buttons: List<PanelItem> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun setButtons(value: List<PanelItem>) {
        // The list is replaced by reference and every row is redrawn, since no per-item diff is
        // computed.
        buttons = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PanelButtonViewHolder {
        return PanelButtonViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.shake_sdk_item_panel_button, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PanelButtonViewHolder, position: Int) {
        val button = buttons[position]
        holder.bind(button)
    }

    override fun getItemCount() = buttons.size
}
