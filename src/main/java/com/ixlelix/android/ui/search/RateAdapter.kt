/*
 * Shows a list of RateItem entries as cards and passes a tapped rate to the callback given at
 * construction. When a new list arrives, the ListAdapter compares it with the old one through
 * diffCallback: entries are matched by id and rebound when equals reports a change. Each holder
 * binds one item and gets the same callback.
 */
package com.ixlelix.android.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardItemBinding5 as CardItemBinding
import com.ixlelix.android.datamodel.RateItem

internal class RateAdapter(
    private val rateSelected: (RateItem) -> Unit
) : ListAdapter<RateItem, RateAdapter.RateViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RateViewHolder =
        RateViewHolder(
            CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            rateSelected
        )

    override fun onBindViewHolder(holder: RateViewHolder, position: Int) {
        getItem(position)?.let { holder.bind(it) }
    }

    internal class RateViewHolder(
        private val binding: CardItemBinding,
        private val onRateSelected: (RateItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(rate: RateItem) {
            binding.root.run {
                // The card's selected state follows rate.isSelected. A new list with that flag
                // changed rebinds the card only if RateItem's equals sees the difference.
                isSelected = rate.isSelected
                // The listener is set again on every bind, so a recycled card reports the rate it
                // shows now and not an earlier one.
                setOnClickListener { onRateClicked(rate, it) }
            }
            binding.detailText.setText(rate.price)
            binding.subtitleText.setText(rate.title)
            // The rate has no description: its kind shows as the icon, beside its price over its name.
            binding.titleText.visibility = View.GONE
            binding.iconImage.setImageResource(rate.descriptionResId)
        }

        private fun onRateClicked(rate: RateItem, view: View) {
            onRateSelected.invoke(rate)
        }
    }

    private companion object {
        private val diffCallback: DiffUtil.ItemCallback<RateItem> = object : DiffUtil.ItemCallback<RateItem>() {
            override fun areItemsTheSame(oldItem: RateItem, newItem: RateItem): Boolean {
                // Rows match on id alone, so an item whose other fields change counts as the same
                // row updated in place, not as a removal plus an insertion.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: RateItem, newItem: RateItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
