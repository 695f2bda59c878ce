/*
 * Lets DiffUtil match credit history entries by id. DiffUtil checks a matched pair with equals,
 * and a pair that is not equal gets rebound in place.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil
import com.ixlelix.android.model.CreditHistoryListItem

internal object CreditHistoryDiffCallback : DiffUtil.ItemCallback<CreditHistoryListItem>() {
    override fun areItemsTheSame(oldItem: CreditHistoryListItem, newItem: CreditHistoryListItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CreditHistoryListItem, newItem: CreditHistoryListItem): Boolean {
        return oldItem == newItem
    }
}
