/*
 * Feeds autocomplete rows to a RecyclerView. The rows are held in an AsyncListDiffer, and the
 * fields set on each item pick a numeric view type. That view type picks which view holder is
 * created, and binding passes the item, or one of its fields, to the holder. The list starts with
 * a nearby row and a general footer. Clicks from the holders go to the single AutoCompleteListener
 * given at construction.
 */
package search.autocomplete

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.holders.BindableViewHolder
import app.search.adapter.AutoCompleteSearchHolder
import app.search.adapter.CurrentLocationViewHolder
import app.search.adapter.EventSuggestionViewHolder
import app.search.adapter.HeaderViewHolder
import app.search.adapter.ImageViewHolder
import app.search.adapter.NoNetworkViewHolder
import app.search.adapter.PerformerViewHolder
import app.search.adapter.SavedPlaceViewHolder
import app.search.adapter.SearchResultViewHolder
import app.search.adapter.UseCurrentLocationViewHolder
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.model.search.recommendation.EventSuggestionItemDTO
import com.ixlelix.model.search.recommendation.PerformersDTO
import timber.log.Timber

class AutoCompleteAdapter(private val listener: AutoCompleteListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These are the callbacks passed to the created view holders. Only onRefresh is handed over on
     * its own, as a function reference for the no-network holder.
     */
    interface AutoCompleteListener {
        fun onRefresh()
        fun onUserSearchClick(userSearch: UserSearchEntity)
        fun onEventSuggestionClick(eventSuggestion: EventSuggestionItemDTO)
        fun onPerformerClick(performer: PerformersDTO)
        fun onFooterClick()
    }

    /**
     * Holds the current list and uses AutoCompleteDiffCallback to compare it with a new one off
     * the main thread, then tells this adapter about the changes. Every position lookup reads from
     * it.
     */
    private val differ = AsyncListDiffer(this, DIFF_CALLBACK)

    init {
        // Property initializers and init blocks run in source order, so differ must be declared
        // above this block. Otherwise it would still be null when submitList runs here.
        submitList(buildInitialList())
    }

    private fun buildInitialList(): List<AutoCompleteItem> {
        val result = mutableListOf<AutoCompleteItem>().apply {
            // Inserting at index 0 of an empty list puts the nearby row first. The footer is then
            // added after it, so the list starts with two items.
            add(0, AutoCompleteItem(nearby = true))
            add(AutoCompleteItem(footer = AutoCompleteItem.Section.GENERAL))
        }
        return result
    }

    private fun getItem(position: Int): AutoCompleteItem {
        return differ.currentList[position]
    }

    fun submitList(newList: List<AutoCompleteItem>) {
        Timber.Forest.d("Set data ${newList.size}")
        // Submitting null first clears the list, so the new list is inserted whole instead of
        // being diffed item by item against the old one.
        differ.submitList(null)
        differ.submitList(newList)
    }

    override fun getItemCount(): Int {
        synchronized(differ.currentList) {
            return differ.currentList.size
        }
    }

    /**
     * The checks run in order and the first match wins. An airport user search gets 2 even if
     * nearby is also set. An item with a non-empty label and none of the earlier fields gets 0. A
     * non-airport user search with nothing else set falls through to 4.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.userSearch != null && item.userSearch.isAirportSearch) {
            2
        } else if (item.nearby) {
            1
        } else if (item.noConnection) {
            9
        } else if (item.savedPlace != null) {
            3
        } else if (item.eventSuggestion != null) {
            5
        } else if (item.performer != null) {
            6
        } else if (item.footer == AutoCompleteItem.Section.GENERAL) {
            7
        } else if (item.footer == AutoCompleteItem.Section.SAVED_PLACES) {
            8
        } else if (item.label?.isNotEmpty() == true) {
            0
        } else {
            4
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,
                                  position: Int) {
        val item = getItem(position)
        // Dispatch goes by holder class, and a holder that matches no branch is left unbound. The
        // result and saved-place holders also receive the position.
        when (holder) {
            is UseCurrentLocationViewHolder -> (holder as BindableViewHolder).bind(item)
            is SearchResultViewHolder -> holder.bindResult(item, position)
            is SavedPlaceViewHolder -> holder.bindSavedPlace(item, position)
            is HeaderViewHolder -> (holder as BindableViewHolder).bind(item.label)
            is AutoCompleteSearchHolder -> (holder as BindableViewHolder).bind(item)
            is EventSuggestionViewHolder -> (holder as BindableViewHolder).bind(item.eventSuggestion)
            is PerformerViewHolder -> (holder as BindableViewHolder).bind(item.performer)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        // Every number that getItemViewType can return, 0 through 9, has a branch here. Any other
        // value throws.
        return when (viewType) {
            0 -> HeaderViewHolder(parent)
            2 -> AutoCompleteSearchHolder(parent, listener)
            1 -> UseCurrentLocationViewHolder(parent, listener)
            8 -> CurrentLocationViewHolder(parent, listener)
            9 -> NoNetworkViewHolder(parent, listener::onRefresh)
            3 -> SavedPlaceViewHolder(parent, listener)
            7 -> ImageViewHolder(parent)
            4 -> SearchResultViewHolder(parent, listener)
            5 -> EventSuggestionViewHolder(parent, listener)
            6 -> PerformerViewHolder(parent, listener)
            else -> throw  IllegalStateException("Not defined type in adapter; type=$viewType")
        }
    }

    companion object {
        /**
         * One callback instance is shared by every adapter. It keeps no fields of its own.
         */
        private val DIFF_CALLBACK = AutoCompleteDiffCallback()

    }
}
