/*
 * Shows Restriction items as plain text rows. Each holder looks up its TextView once when created,
 * and binding only copies the item's text into it; submitted lists are diffed by id, then by
 * equality.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.res2.LayoutRes
import app.res2.ResourceIds
import app.state.Restriction

/**
 * The restrictions list of [com.ixlelix.android.ui.RestrictionDialog]: one text row a restriction.
 */
class RestrictionsAdapter : ListAdapter<Restriction, RestrictionsAdapter.RestrictionViewHolder>(DIFF) {

    class RestrictionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated layout must contain a view with this id, or assigning the lookup result to
         * this non-null field throws.
         */
        val text: TextView = view.findViewById(ResourceIds.restrictionText)
    }

    /**
     * Inflating with attachToRoot false leaves adding the row to the RecyclerView itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RestrictionViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.restrictionItem, parent, false))

    override fun onBindViewHolder(holder: RestrictionViewHolder, position: Int) {
        holder.text.text = getItem(position).text
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Restriction>() {
            // Equal ids make one row; a change in any other field rebinds it rather than removing
            // and reinserting it.
            override fun areItemsTheSame(oldItem: Restriction, newItem: Restriction) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Restriction, newItem: Restriction) = oldItem == newItem
        }
    }
}
