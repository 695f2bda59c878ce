/*
 * Lists ReservationListItem cards. Each ReservationViewHolder is built with the click callback and
 * then filled by bind, while DiffCallback keys rows on rentalId.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding2.RoundedCardItemBinding
import app.state.ReservationListItem
import app.ui.listitems.ReservationViewHolder

/**
 * The help screen's reservation cards; a tap reports the card's rental id.
 */
class ReservationsAdapter(
    private val onReservationClicked: (Long) -> Unit,
) : ListAdapter<ReservationListItem, ReservationViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {
        val binding = RoundedCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The callback is given at creation, not per bind, so one lambda serves every item a
        // recycled holder later shows.
        return ReservationViewHolder(binding, onReservationClicked)
    }

    override fun onBindViewHolder(holder: ReservationViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private object DiffCallback : DiffUtil.ItemCallback<ReservationListItem>() {
        /**
         * Two items with the same rentalId count as one card; if their other fields differ,
         * areContentsTheSame returns false and the card is rebound in place rather than removed
         * and reinserted.
         */
        override fun areItemsTheSame(oldItem: ReservationListItem, newItem: ReservationListItem) =
            oldItem.rentalId == newItem.rentalId

        override fun areContentsTheSame(oldItem: ReservationListItem, newItem: ReservationListItem) =
            oldItem == newItem
    }
}
