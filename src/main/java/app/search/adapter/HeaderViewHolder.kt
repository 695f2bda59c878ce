/*
 * Plain header row whose bind casts the item to a string and shows it as the title.
 */
package app.search.adapter

import android.view.ViewGroup
import android.widget.TextView
import app.holders.BindableViewHolder
import app.res2.LayoutRes
import app.res2.ResourceIds

class HeaderViewHolder(parent: ViewGroup) : BindableViewHolder(parent,
    LayoutRes.header_item) {

    private val titleView =
        itemView.findViewById<TextView>(ResourceIds.header_title)
            .apply { setPadding(0, paddingTop, paddingRight, paddingBottom) }

    override fun bind(item: Any?, position: Int) {
        bindText(item as String?, position)
    }

    fun bindText(text: String?, position: Int) {
        titleView.text = text
    }
}
