/*
 * Binds FavoriteListItem rows through FavoriteViewHolder. The four click callbacks are handed to
 * each holder once at creation, so binding needs only the item, and FavoriteItemDiffCallback
 * decides which rows change on a new list.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.FavoriteItemBinding
import app.ui.listitems.FavoriteViewHolder
import com.ixlelix.android.model.FavoriteListItem
import diff.FavoriteItemDiffCallback

/**
 * The favourite spots list: one FavoriteViewHolder card per spot, each tap handed on with the
 * spot's facility id.
 */
class FavoriteSpotsAdapter(
    private val onViewDetailsClicked: (Long) -> Unit,
    private val onBookNowClicked: (Long) -> Unit,
    private val onRemoveFavoriteClicked: (Long) -> Unit,
    private val onCardClicked: (Long) -> Unit,
) : ListAdapter<FavoriteListItem, FavoriteViewHolder>(FavoriteItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        // The argument order must match FavoriteViewHolder's constructor; all four callbacks have
        // the type (Long) -> Unit, so a swap still compiles and sends taps to the wrong handler.
        return FavoriteViewHolder(
            FavoriteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onViewDetailsClicked,
            onBookNowClicked,
            onRemoveFavoriteClicked,
            onCardClicked
        )
    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
