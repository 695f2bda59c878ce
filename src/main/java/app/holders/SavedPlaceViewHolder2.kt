/*
 * Binds either a saved-place type or a saved place into the same layout, choosing the icon, title,
 * subtitle and click target by the item's subtype. Type rows build all their text from the type
 * and adapterType, and entity rows show the place's display address. Taps go to listener, with a
 * different method for each subtype.
 */
package app.holders

import adapters.SavedPlacesAdapter.AdapterType
import adapters.SavedPlacesAdapter.SavedPlaceItem
import adapters.SavedPlacesAdapter.SavedPlaceListener
import app.binding2.SavedPlaceBinding
import app.reservation.notify.savedEntityIconRes
import app.reservation.notify.savedEntityLabel
import app.reservation.notify.savedPlaceIconRes
import app.reservation.notify.savedPlaceLabel
import app.reservation.notify.savedPlaceTitle

class SavedPlaceViewHolder2(
    private val listener: SavedPlaceListener,
    private val adapterType: AdapterType,
    private val binding: SavedPlaceBinding
) : SavedPlaceBaseViewHolder(binding.root) {

    override fun bind(data: SavedPlaceItem) {
        // The when covers both shown subtypes, and the click listener is replaced on every bind,
        // so a recycled row never reports its previous item.
        when (data) {
            is SavedPlaceItem.SavedPlaceTypeItem -> {
                binding.iconImage.setImageResource(data.savedPlaceType.savedPlaceIconRes())
                binding.titleText.text = data.savedPlaceType.savedPlaceLabel(itemView.context)
                binding.subtitleText.text =
                    data.savedPlaceType.savedPlaceTitle(itemView.context, adapterType)
                binding.root.setOnClickListener {
                    listener.onSavedPlaceTypeClick(data.savedPlaceType)
                }
            }

            is SavedPlaceItem.SavedPlaceEntityItem -> {
                binding.iconImage.setImageResource(data.savedPlace.savedEntityIconRes())
                binding.titleText.text = data.savedPlace.savedEntityLabel(itemView.context)
                binding.subtitleText.text = data.savedPlace.displayAddress
                binding.root.setOnClickListener {
                    listener.onSavedPlaceClick(data.savedPlace)
                }
            }
        }
    }
}
