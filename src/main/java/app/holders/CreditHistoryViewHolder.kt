package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.binding2.DividerRowBinding
import com.ixlelix.android.model.CreditHistoryListItem

/**
 * One credit history row: header, entry text and amount. The sign is fixed per holder (its view
 * type) and marks the amount as activated for positive entries, so the row's style can set it apart.
 */
class CreditHistoryViewHolder(
    private val binding: DividerRowBinding,
    isPositive: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.rightText.isActivated = isPositive
    }

    fun bind(item: CreditHistoryListItem) {
        binding.leftText.text = item.header
        binding.centerText.text = item.primaryText.getString(binding.root.context)
        binding.rightText.text = item.secondaryText
    }
}
