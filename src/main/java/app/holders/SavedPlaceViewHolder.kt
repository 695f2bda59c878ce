/*
 * Binds a photo card by branching on which SavedPlaceItem subtype the row holds: a saved place
 * type or a saved entity. Each branch sets the image, title and subtitle, then a click action that
 * reports the matching item to the listener.
 */
package app.holders

import adapters.SavedPlacesAdapter.AdapterType
import adapters.SavedPlacesAdapter.SavedPlaceItem
import adapters.SavedPlacesAdapter.SavedPlaceListener
import app.binding2.ItemPhotoCardBinding
import app.reservation.notify.savedEntityIconRes
import app.reservation.notify.savedEntityLabel
import app.reservation.notify.savedPlaceIconRes
import app.reservation.notify.savedPlaceLabel
import app.reservation.notify.savedPlaceTitle

/**
 * The photo-card row of the saved places list (the ACCOUNT layout); rows bind like
 * [SavedPlaceViewHolder2], with the label as title and the address or prompt as subtitle.
 */
class SavedPlaceViewHolder(
    private val listener: SavedPlaceListener,
    private val adapterType: AdapterType,
    private val binding: ItemPhotoCardBinding
) : SavedPlaceBaseViewHolder(binding.root) {

    override fun bind(data: SavedPlaceItem) {
        when (data) {
            is SavedPlaceItem.SavedPlaceTypeItem -> {
                binding.image.setImageResource(data.savedPlaceType.savedPlaceIconRes())
                binding.title.text = data.savedPlaceType.savedPlaceLabel(itemView.context)
                binding.subtitle.text = data.savedPlaceType.savedPlaceTitle(itemView.context, adapterType)
                // The listener is set again on every bind, replacing the previous one, because
                // recycled holders get new data. The closure captures this row's item.
                binding.root.setOnClickListener {
                    listener.onSavedPlaceTypeClick(data.savedPlaceType)
                }
            }

            is SavedPlaceItem.SavedPlaceEntityItem -> {
                binding.image.setImageResource(data.savedPlace.savedEntityIconRes())
                binding.title.text = data.savedPlace.savedEntityLabel(itemView.context)
                // Uses the entity's stored display address directly, whereas the type branch
                // derives its subtitle with adapterType.
                binding.subtitle.text = data.savedPlace.displayAddress
                binding.root.setOnClickListener {
                    listener.onSavedPlaceClick(data.savedPlace)
                }
            }
        }
    }
}
