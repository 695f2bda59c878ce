/*
 * Row for a saved place from autocomplete. It shows the saved place's display address with an icon
 * chosen by savedEntityIconRes, and clicking the row reports the item's user search to the
 * listener. Nothing beyond the text color changes unless both the item and its user search are
 * present.
 */
package app.search.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.holders.BindableViewHolder
import app.res2.ColorResources
import app.res2.LayoutRes
import app.res2.ResourceIds
import com.ixlelix.android.model.UserSearchEntity
import app.reservation.notify.savedEntityIconRes
import search.autocomplete.AutoCompleteAdapter.AutoCompleteListener
import search.autocomplete.AutoCompleteItem
import android.view.View

class SavedPlaceViewHolder(
        parent: ViewGroup,
        private val onAutoCompleteListener: AutoCompleteListener
) : BindableViewHolder(parent, LayoutRes.search_result_item) {
    private val titleTextView = itemView.findViewById<TextView>(ResourceIds.title_text)
    private val iconView = itemView.findViewById<ImageView>(ResourceIds.icon_image)

    override fun bind(item: Any?, position: Int) {
        bindSavedPlace(item as AutoCompleteItem?, position)
    }

    fun bindSavedPlace(item: AutoCompleteItem?, position: Int) {
        if (item != null) {
            // The text color is reset on every non-null bind, before the user search is checked.
            titleTextView.setTextColor(titleTextView.resources.getColor(ColorResources.item_text, null))
            val userSearchEntity = item.userSearch
            if (userSearchEntity != null) {
                itemView.setOnClickListener { onSavedPlaceClick(userSearchEntity, it) }
                // Nothing in this holder hides the icon view again, so a recycled row always shows
                // it, even when it has no drawable.
                iconView.visibility = View.VISIBLE
                // The address comes from the saved place, not from the user search, so with no
                // saved place the title text becomes null.
                val text = item.savedPlace?.displayAddress

                val savedPlace = item.savedPlace
                // With no saved place there is no drawable and the icon is cleared. Named
                // colorInt, but it holds a drawable.
                val colorInt = if (savedPlace == null) null else ContextCompat.getDrawable(
                        iconView.context,
                        savedPlace.savedEntityIconRes())
                iconView.setImageDrawable(colorInt)
                titleTextView.text = text
            }
        }
    }

    private fun onSavedPlaceClick(item: UserSearchEntity, view: View) {
        onAutoCompleteListener.onUserSearchClick(item)
    }
}
