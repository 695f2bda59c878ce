/*
 * Row for an event suggestion. It shows the title with the search query highlighted, the date and
 * the destination title in three labels, and passes the clicked suggestion to the listener.
 */
package app.search.adapter

import android.view.View
import android.view.ViewGroup
import app.binding2.ThreeLabelBinding
import app.holders.BindableViewHolder
import app.res2.LayoutRes
import app.reservation.notify.highlightText
import com.ixlelix.model.search.recommendation.EventSuggestionItemDTO
import search.autocomplete.AutoCompleteAdapter.AutoCompleteListener

class EventSuggestionViewHolder(
        parent: ViewGroup,
        private val listener: AutoCompleteListener
) : BindableViewHolder(parent, LayoutRes.event_suggestion_item) {
    private val binding: ThreeLabelBinding = ThreeLabelBinding.bind(itemView)

    override fun bind(item: Any?, position: Int) {
        bindEvent(item as EventSuggestionItemDTO?, position)
    }

    fun bindEvent(item: EventSuggestionItemDTO?, position: Int) {
        // A null item leaves the labels and click listener from whatever was bound before.
        if (item != null) {
            // The lambda captures this item, so rebinding replaces the listener with one for the
            // new suggestion.
            itemView.setOnClickListener { onEventClick(item, it) }

            binding.valueText.text = item.title.highlightText(item.searchQuery)
            binding.titleText.text = item.date
            binding.subtitleText.text = item.destinationTitle
        }
    }

    private fun onEventClick(eventSuggestionItem: EventSuggestionItemDTO, view: View) {
        listener.onEventSuggestionClick(eventSuggestionItem)
    }
}
