/*
 * Lists credit history entries, diffed with CreditHistoryDiffCallback. Two view types give
 * positive and negative entries separate holders. The type chosen for each item is turned back
 * into the holder's isPositive flag, and RecyclerView only recycles a holder into rows of its own
 * type.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.DividerRowBinding
import app.holders.CreditHistoryViewHolder
import app.ui2.CreditHistoryDiffCallback
import com.ixlelix.android.model.CreditHistoryListItem

class CreditHistoryAdapter : ListAdapter<CreditHistoryListItem, CreditHistoryViewHolder>(CreditHistoryDiffCallback) {

    companion object {
        private const val POSITIVE_CREDIT_HISTORY = 0
        private const val NEGATIVE_CREDIT_HISTORY = 1
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Anything other than true maps to the negative type 1.
        return when (item.isPositive) {
            true -> POSITIVE_CREDIT_HISTORY
            else -> NEGATIVE_CREDIT_HISTORY
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CreditHistoryViewHolder {
        return CreditHistoryViewHolder(
            binding = DividerRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            isPositive = viewType != NEGATIVE_CREDIT_HISTORY
        )
    }

    override fun onBindViewHolder(holder: CreditHistoryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
