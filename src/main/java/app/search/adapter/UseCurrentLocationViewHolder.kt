/*
 * Row for using the current location. Clicking it sends the listener a new user search whose title
 * is the localized current-location string and whose isForMyLocation flag is set.
 */
package app.search.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.holders.BindableViewHolder
import app.res2.LayoutRes
import app.res2.ResourceIds
import app.res2.ResourceIds2
import com.ixlelix.android.model.UserSearchEntity
import search.autocomplete.AutoCompleteAdapter.AutoCompleteListener
import search.autocomplete.AutoCompleteItem

class UseCurrentLocationViewHolder(
    parent: ViewGroup,
    private val onAutoCompleteListener: AutoCompleteListener
) : BindableViewHolder(parent, LayoutRes.use_current_location_item) {
    private val titleTextView = itemView.findViewById<TextView>(ResourceIds.title_text)

    override fun bind(item: Any?, position: Int) {
        bindItem(item as AutoCompleteItem?, position)
    }

    fun bindItem(item: AutoCompleteItem?, position: Int) {
        // The string is read at bind time and captured by the click lambda, so the click uses the
        // text as it was resolved when the row was bound, and the item itself is ignored.
        val text = titleTextView.resources.getString(ResourceIds2.current_location)
        itemView.setOnClickListener { onTextClick(text, it) }
    }

    private fun onTextClick(text: String, view: View) {
        onAutoCompleteListener.onUserSearchClick(UserSearchEntity(title = text, isForMyLocation = true))
    }
}
