/*
 * Shows reservations from a paged list as cards and answers position questions for callers outside
 * the adapter. The helpers treat position 0 as the only place a current reservation can sit, and
 * they find where the upcoming reservations start from the current and upcoming flags of
 * neighbouring items. Every holder gets the same five click callbacks.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.CardItemBinding4
import com.ixlelix.android.model.ReservationListItem
import app.ui2.ReservationDiffCallback
import app.holders.ReservationViewHolder
import androidx.paging.PagedListAdapter

class ReservationListAdapter(
    private val onClick: (ReservationListItem) -> Unit,
    private val changeReservationClick: (ReservationListItem) -> Unit,
    private val rebookClick: (ReservationListItem) -> Unit,
    private val onRatingClick: (ReservationListItem) -> Unit,
    private val onEditCreditCardClick: (ReservationListItem) -> Unit,
) : PagedListAdapter<ReservationListItem, ReservationViewHolder>(ReservationDiffCallback) {

    fun hasCurrentReservation(): Boolean {
        // getItem can return null for a placeholder that is not loaded yet, and a null first item
        // counts as no current reservation.
        return itemCount >= 1 && getItem(0)?.isCurrent == true
    }

    fun isCurrentAt(position: Int): Boolean {
        return position == 0 && (itemCount >= 1 && getItem(position)?.isCurrent == true)
    }

    /**
     * True at position 0 when that item is upcoming, or when the item before is current; for
     * [current, upcoming, upcoming] it gives true at 1 and false at 2.
     */
    fun isFirstUpcoming(position: Int): Boolean {
        if (position < 0) {
            return false
        }
        if (getItem(position)?.isUpcoming != true) {
            return false
        }
        if (position - 1 < 0) {
            return true
        }
        return getItem(position - 1)?.isCurrent == true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {
        val binding = CardItemBinding4.inflate(parent.inflateLayout(), parent, false)

        return ReservationViewHolder(
            binding,
            onClick,
            changeReservationClick,
            rebookClick,
            onRatingClick,
            onEditCreditCardClick
        )
    }

    override fun onBindViewHolder(holder: ReservationViewHolder, position: Int) {
        // Placeholders that are not loaded yet are null, and the let skips binding them.
        getItem(position)?.let { reservation -> holder.bind(reservation) }
    }

    private fun ViewGroup.inflateLayout(): LayoutInflater {
        return LayoutInflater.from(this.context)
    }
}
