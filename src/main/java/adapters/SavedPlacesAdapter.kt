/*
 * Shows saved places together with prompts for adding a WORK or CUSTOM place. submitSavedPlaces
 * builds the list: an optional WORK prompt, then the saved places sorted by type, then an optional
 * CUSTOM prompt. It stamps every item with a view type chosen from adapterType and submits the
 * list. getItemViewType reads that stamp back, so ACCOUNT lists use the photo-card holder and HOME
 * lists use SavedPlaceViewHolder2. Once the diff is applied, the listener learns whether the
 * adapter holds any items.
 */
package adapters

import adapters.SavedPlacesAdapter.SavedPlaceItem.SavedPlaceEntityItem
import adapters.SavedPlacesAdapter.SavedPlaceItem.SavedPlaceTypeItem
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding2.ItemPhotoCardBinding
import app.binding2.SavedPlaceBinding
import com.ixlelix.android.model.SavedPlaceEntity
import app.holders.SavedPlaceBaseViewHolder
import app.holders.SavedPlaceViewHolder
import app.holders.SavedPlaceViewHolder2

class SavedPlacesAdapter constructor(
    private val listener: SavedPlaceListener,
    private val adapterType: AdapterType
) : ListAdapter<SavedPlacesAdapter.SavedPlaceItem, SavedPlaceBaseViewHolder>(SavedPlaceDiffCallback()) {

    /**
     * Each item carries its own view type, so getItemViewType needs no type checks;
     * submitSavedPlaces sets the same value on every item of one submission.
     */
    sealed class SavedPlaceItem(val viewType: Int) {

        class SavedPlaceTypeItem(
            val savedPlaceType: SavedPlaceEntity.SavedPlaceType,
            viewType: Int
        ) : SavedPlaceItem(viewType)

        class SavedPlaceEntityItem(
            val savedPlace: SavedPlaceEntity,
            viewType: Int
        ) : SavedPlaceItem(viewType)
    }

    /**
     * Selects which item layout the adapter uses
     */
    enum class AdapterType {
        HOME,
        ACCOUNT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedPlaceBaseViewHolder {
        // Only ITEM_TYPE_NEW_EXP inflates the photo card binding; every other value builds
        // SavedPlaceViewHolder2.
        return if (viewType == ITEM_TYPE_NEW_EXP) {
            SavedPlaceViewHolder(
                listener,
                adapterType,
                ItemPhotoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        } else {
            SavedPlaceViewHolder2(
                listener,
                adapterType,
                SavedPlaceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: SavedPlaceBaseViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun submitSavedPlaces(savedPlaces: List<SavedPlaceEntity>) {
        val items: MutableList<SavedPlaceItem> = mutableListOf()
        val viewType: Int = if (adapterType == AdapterType.ACCOUNT) {
            ITEM_TYPE_NEW_EXP
        } else {
            ITEM_TYPE_OLD_EXP
        }

        val hasNoWork = !savedPlaces.any { it.type == SavedPlaceEntity.SavedPlaceType.WORK }
        // On HOME the WORK prompt shows only while fewer than MAX_PINNED_HOME_ITEMS (2) places are
        // saved, so one saved place with no WORK place gives 1 < 2 and the prompt shows; ACCOUNT
        // ignores the limit.
        val hasLessThanMaxPinnedHomeItems =
            if (adapterType == AdapterType.ACCOUNT) true else savedPlaces.size < MAX_PINNED_HOME_ITEMS
        val showWork = hasNoWork && hasLessThanMaxPinnedHomeItems
        val hasNoCustom = !savedPlaces.any { it.type == SavedPlaceEntity.SavedPlaceType.CUSTOM }

        if (showWork) {
            items.add(
                SavedPlaceTypeItem(
                    SavedPlaceEntity.SavedPlaceType.WORK,
                    viewType
                )
            )
        }
        // Places are ordered by their type's natural order, reversed, which places them between
        // the WORK prompt and the CUSTOM prompt.
        items.addAll(savedPlaces.sortedByDescending { it.type }.map {
            SavedPlaceEntityItem(
                it,
                viewType
            )
        })
        if (hasNoCustom) {
            items.add(
                SavedPlaceTypeItem(
                    SavedPlaceEntity.SavedPlaceType.CUSTOM,
                    viewType
                )
            )
        }

        // The commit callback runs after the new list is applied, so itemCount already reflects
        // it.
        submitList(items) {
            listener.onEmptyStateChanged(itemCount != 0)
        }
    }

    interface SavedPlaceListener {

        fun onSavedPlaceTypeClick(type: SavedPlaceEntity.SavedPlaceType)

        fun onSavedPlaceClick(savedPlace: SavedPlaceEntity)

        fun onEmptyStateChanged(hasItems: Boolean)
    }

    private class SavedPlaceDiffCallback : DiffUtil.ItemCallback<SavedPlaceItem>() {

        /**
         * Identity and content use the same full comparison, so a change to any compared field
         * makes DiffUtil treat the row as a different item rather than an updated one.
         */
        override fun areItemsTheSame(oldItem: SavedPlaceItem, newItem: SavedPlaceItem): Boolean {
            return compareSavedPlaces(oldItem, newItem)
        }

        override fun areContentsTheSame(oldItem: SavedPlaceItem, newItem: SavedPlaceItem): Boolean {
            return compareSavedPlaces(oldItem, newItem)
        }

        /**
         * Two places match on id, address, name, place id and type, and two prompts match on type
         * alone; a place never matches a prompt.
         */
        private fun compareSavedPlaces(oldItem: SavedPlaceItem, newItem: SavedPlaceItem): Boolean {
            return when {
                (oldItem is SavedPlaceEntityItem && newItem is SavedPlaceEntityItem) ->
                    oldItem.savedPlace.savedPlaceId == newItem.savedPlace.savedPlaceId &&
                            (oldItem.savedPlace.displayAddress == newItem.savedPlace.displayAddress &&
                                    oldItem.savedPlace.displayName == newItem.savedPlace.displayName &&
                                    oldItem.savedPlace.googlePlaceId == newItem.savedPlace.googlePlaceId &&
                                    oldItem.savedPlace.type == newItem.savedPlace.type)
                (oldItem is SavedPlaceTypeItem && newItem is SavedPlaceTypeItem) ->
                    oldItem.savedPlaceType == newItem.savedPlaceType
                else -> false
            }
        }
    }

    companion object {

        /**
         * ITEM_TYPE_NEW_EXP goes with ACCOUNT and ITEM_TYPE_OLD_EXP with HOME, as chosen in
         * submitSavedPlaces.
         */
        private const val ITEM_TYPE_OLD_EXP = 0
        private const val ITEM_TYPE_NEW_EXP = 1
        private const val MAX_PINNED_HOME_ITEMS = 2
    }
}
