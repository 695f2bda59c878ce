/*
 * Shows place predictions as one-line rows through a ListAdapter. Each submitted list is compared
 * with the current one by DIFF. Each bound row shows the entity's formattedAddress and forwards
 * taps to the listener.
 */
package com.ixlelix.android.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.model.UserSearchEntity

/**
 * Place predictions, one address per row; a tapped row is passed to the click listener.
 */
class PredictionsAdapter : ListAdapter<UserSearchEntity, PredictionsAdapter.ViewHolder>(DIFF) {

    interface OnItemClickListener {
        fun onItemClicked(clickedItem: UserSearchEntity)
    }

    /**
     * Null until setOnItemClickListener is called, so taps before that do nothing; a later call
     * replaces the earlier listener.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.textView.text = item.formattedAddress
        /**
         * The listener is read when the tap happens, so a listener set after binding still gets
         * taps on rows already shown.
         */
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClicked(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<UserSearchEntity>() {
            // Rows match by googlePlaceId; a matched row whose entity differs in any field is
            // rebound in place.
            override fun areItemsTheSame(oldItem: UserSearchEntity, newItem: UserSearchEntity) =
                oldItem.googlePlaceId == newItem.googlePlaceId

            override fun areContentsTheSame(oldItem: UserSearchEntity, newItem: UserSearchEntity) =
                oldItem == newItem
        }
    }
}
