/*
 * Row for a plain search result. It chooses between the formatted address and the title for its
 * text, shows a tinted commuter icon only for commuter items, and reports the clicked user search
 * to the listener.
 */
package app.search.adapter

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.holders.BindableViewHolder
import app.res2.AppDrawables
import app.res2.ColorResources
import app.res2.LayoutRes
import app.res2.ResourceIds
import com.ixlelix.android.model.UserSearchEntity
import search.autocomplete.AutoCompleteAdapter.AutoCompleteListener
import search.autocomplete.AutoCompleteItem

class SearchResultViewHolder(
        parent: ViewGroup,
        private val onAutoCompleteListener: AutoCompleteListener
) : BindableViewHolder(parent, LayoutRes.search_result_item) {
    private val titleTextView = itemView.findViewById<TextView>(ResourceIds.title_text)
    private val iconView = itemView.findViewById<ImageView>(ResourceIds.icon_image)

    override fun bind(item: Any?, position: Int) {
        bindResult(item as AutoCompleteItem?, position)
    }

    fun bindResult(item: AutoCompleteItem?, position: Int) {
        if (item != null) {
            // The icon is hidden first, so a non-null item without a user search does not keep the
            // icon from a recycled row.
            iconView.visibility = View.GONE
            titleTextView.setTextColor(titleTextView.resources.getColor(ColorResources.item_text, null))
            val userSearchEntity = item.userSearch
            if (userSearchEntity != null) {
                itemView.setOnClickListener { onResultClick(userSearchEntity, it) }
                if (item.commuter) {
                    iconView.visibility = View.VISIBLE
                    val colorFilter = ContextCompat.getColor(iconView.context, ColorResources.commuter_icon_tint)
                    // MULTIPLY blends the tint color with the drawable's own colors instead of
                    // replacing them.
                    iconView.setColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY)
                    val connerResourceId = AppDrawables.commuter_icon
                    val drawable = ContextCompat.getDrawable(iconView.context, connerResourceId)
                    iconView.setImageDrawable(drawable)
                } else {
                    iconView.visibility = View.GONE
                    // Clearing the drawable removes the commuter image from a recycled row.
                    iconView.setImageDrawable(null)
                }
                // A non-blank formatted address always wins, and the title is used only when the
                // title is non-blank and the address is blank. Example: title "Home" with address
                // "" shows "Home", and title "" with address "" shows empty text.
                if (userSearchEntity.title.isNotBlank()) {
                    if (userSearchEntity.formattedAddress.isNotBlank()) {
                        titleTextView.text = userSearchEntity.formattedAddress
                    } else {
                        titleTextView.text = userSearchEntity.title
                    }
                } else {
                    titleTextView.text = userSearchEntity.formattedAddress
                }
            }
        }
    }

    private fun onResultClick(userSearch: UserSearchEntity, view: View) {
        onAutoCompleteListener.onUserSearchClick(userSearch)
    }
}
