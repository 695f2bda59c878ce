/*
 * Row that shows a performer's name and reports the clicked performer to the listener. bind casts
 * the item and hands it to bindPerformer.
 */
package app.search.adapter

import android.view.View
import android.view.ViewGroup
import app.binding2.LabelBinding
import app.holders.BindableViewHolder
import app.res2.LayoutRes
import com.ixlelix.model.search.recommendation.PerformersDTO
import search.autocomplete.AutoCompleteAdapter.AutoCompleteListener

class PerformerViewHolder(
        parent: ViewGroup,
        private val listener: AutoCompleteListener
) : BindableViewHolder(parent, LayoutRes.performer_item) {
    private val binding: LabelBinding = LabelBinding.bind(itemView)

    override fun bind(item: Any?, position: Int) {
        bindPerformer(item as PerformersDTO?, position)
    }

    fun bindPerformer(item: PerformersDTO?, position: Int) {
        // A null item skips binding, so the label and click listener from an earlier bind stay in
        // place.
        if (item != null) {
            itemView.setOnClickListener { onPerformerClick(item, it) }

            binding.label.text = item.name
        }
    }

    private fun onPerformerClick(performerItem: PerformersDTO, view: View) {
        listener.onPerformerClick(performerItem)
    }
}
