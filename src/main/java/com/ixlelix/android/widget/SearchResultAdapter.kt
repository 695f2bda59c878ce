/*
 * Lists address search results as single text rows and passes a tapped row's entity to the
 * listener set with setClickListener. setItems swaps in the whole list and calls
 * notifyDataSetChanged, so every row is rebound.
 */
package com.ixlelix.android.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.model.UserSearchEntity
import app.res2.LayoutRes
import app.res2.ResourceIds

class SearchResultAdapter : RecyclerView.Adapter<SearchResultAdapter.AddressViewHolder>() {
    private var items: List<UserSearchEntity> = emptyList()
    private var clickListener: OnAddressClickListener? = null


    fun setClickListener(listener: OnAddressClickListener) {
        this.clickListener = listener
    }

    interface OnAddressClickListener {
        fun onAddressSelected(address: UserSearchEntity)
    }

    class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addressView: TextView
        init {
            // The view with this id must be a TextView, or the cast throws when the holder is
            // created.
            addressView = itemView.findViewById<View>(ResourceIds.search_result_item_address) as TextView
        }
    }

    fun setItems(autoCompleteResponses: List<UserSearchEntity>) {
        items = autoCompleteResponses
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.search_result_item_view, parent, false)
        return AddressViewHolder(view)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.addressView.text = items[position].formattedAddress
        // If no listener has been set, a tap does nothing.
        holder.addressView.setOnClickListener { view: View? ->
            if (clickListener != null) {
                clickListener!!.onAddressSelected(items[position])
            }
        }
    }
}
