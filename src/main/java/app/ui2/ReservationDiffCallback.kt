/*
 * Lets DiffUtil match reservation entries by rentalId. DiffUtil compares matched pairs with
 * equals, and any difference rebinds that row instead of moving or replacing it.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil
import com.ixlelix.android.model.ReservationListItem

internal object ReservationDiffCallback : DiffUtil.ItemCallback<ReservationListItem>() {
    override fun areItemsTheSame(oldItem: ReservationListItem, newItem: ReservationListItem): Boolean {
        return oldItem.rentalId == newItem.rentalId
    }

    override fun areContentsTheSame(oldItem: ReservationListItem, newItem: ReservationListItem): Boolean {
        return oldItem == newItem
    }
}
