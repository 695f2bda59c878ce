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

    /**
     * Listeners are reassigned on every bind, so a recycled row never keeps the previous item's
     * click target.
     */
    override fun bind(data: SavedPlaceItem) {
        when (data) {
            is SavedPlaceItem.Type -> {
                // Type rows show a title derived from the adapter type, while entity rows show the
                // stored address instead.
                binding.icon.setImageResource(data.type.savedPlaceIconRes)
                binding.label.text = data.type.savedPlaceLabel(itemView.context)
                binding.title.text =
                    data.type.savedPlaceTitle(itemView.context, adapterType)
                binding.root.setOnClickListener {
                    listener.onSavedPlaceClick(data.type)
                }
            }

            is SavedPlaceItem.Entity -> {
                binding.icon.setImageResource(data.entity.savedEntityIconRes)
                binding.label.text = data.entity.savedEntityLabel(itemView.context)
                binding.title.text = data.entity.displayAddress
                binding.root.setOnClickListener {
                    listener.onPlaceDetailsClick(data.entity)
                }
            }
        }
    }
}
