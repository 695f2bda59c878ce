/*
 * Lets DiffUtil match reservation history entries by rentalId. DiffUtil compares matched pairs
 * with equals, and it rebinds the row when the values differ.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import state.ReservationHistoryItem

internal object HistoryItemDiffCallback : DiffUtil.ItemCallback<ReservationHistoryItem>() {
    override fun areItemsTheSame(oldItem: ReservationHistoryItem, newItem: ReservationHistoryItem): Boolean {
        return oldItem.rentalId == newItem.rentalId
    }

    override fun areContentsTheSame(oldItem: ReservationHistoryItem, newItem: ReservationHistoryItem): Boolean {
        return oldItem == newItem
    }
}
