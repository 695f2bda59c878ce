/*
 * View holder that shows the title of an autocomplete item's user search and, when the row is
 * clicked, passes that search to the listener. The generic bind casts the item and hands it to
 * bindItem.
 */
package app.search.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.holders.BindableViewHolder
import app.res2.LayoutRes
import app.res2.ResourceIds
import com.ixlelix.android.model.UserSearchEntity
import search.autocomplete.AutoCompleteAdapter.AutoCompleteListener
import search.autocomplete.AutoCompleteItem

class AutoCompleteSearchHolder(
    parent: ViewGroup,
    private val onAutoCompleteListener: AutoCompleteListener,
) : BindableViewHolder(parent, LayoutRes.auto_complete_search_item) {

    override fun bind(item: Any?, position: Int) {
        bindItem(item as AutoCompleteItem?, position)
    }

    fun bindItem(item: AutoCompleteItem?, position: Int) {
        val textView = itemView.findViewById<TextView>(ResourceIds.search_text)
        val timeIcon = itemView.findViewById<ImageView>(ResourceIds.time_icon)
        // With a null item or no user search, the row keeps the text and click listener from its
        // previous bind, because recycled holders are not reset here.
        item?.userSearch?.let { entity: UserSearchEntity ->
            itemView.setOnClickListener { onEntityClick(entity, it) }
            textView.text = entity.title
        }
    }

    private fun onEntityClick(entity: UserSearchEntity, view: View) {
        onAutoCompleteListener.onUserSearchClick(entity)
    }
}
