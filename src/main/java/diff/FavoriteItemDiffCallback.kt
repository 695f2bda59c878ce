/*
 * Lets DiffUtil match favorites by facilityId, so one facility maps to one row. A matched pair is
 * rebound only when equals reports a difference.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import com.ixlelix.android.model.FavoriteListItem

internal object FavoriteItemDiffCallback : DiffUtil.ItemCallback<FavoriteListItem>() {
    override fun areItemsTheSame(oldItem: FavoriteListItem, newItem: FavoriteListItem): Boolean {
        return oldItem.facilityId == newItem.facilityId
    }

    override fun areContentsTheSame(oldItem: FavoriteListItem, newItem: FavoriteListItem): Boolean {
        return oldItem == newItem
    }
}
