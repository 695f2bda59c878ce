/*
 * Lets DiffUtil match upcoming reservation entries by rentalId. Only pairs with the same rentalId
 * are compared with equals, and an unequal pair is rebound in place.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import app.state.UpcomingReservationListItem

internal object SearchItemDiffCallback : DiffUtil.ItemCallback<UpcomingReservationListItem>() {
    override fun areItemsTheSame(oldItem: UpcomingReservationListItem, newItem: UpcomingReservationListItem): Boolean {
        return oldItem.rentalId == newItem.rentalId
    }

    override fun areContentsTheSame(oldItem: UpcomingReservationListItem, newItem: UpcomingReservationListItem): Boolean {
        return oldItem == newItem
    }
}
