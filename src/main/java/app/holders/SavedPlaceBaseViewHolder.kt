/*
 * Sealed base for saved-place rows; each subclass binds one SavedPlaceItem.
 */
package app.holders

import adapters.SavedPlacesAdapter.SavedPlaceItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class SavedPlaceBaseViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(data: SavedPlaceItem)
}
