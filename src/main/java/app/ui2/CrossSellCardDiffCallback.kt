/*
 * Lets DiffUtil match cross-sell cards by deepLink, so cards sharing a link count as one item. A
 * matched pair is rebound only when equals differs.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil
import com.ixlelix.android.model.CrossSellCardItem

internal object CrossSellCardDiffCallback : DiffUtil.ItemCallback<CrossSellCardItem>() {
    override fun areItemsTheSame(oldItem: CrossSellCardItem, newItem: CrossSellCardItem): Boolean {
        return oldItem.deepLink == newItem.deepLink
    }

    override fun areContentsTheSame(oldItem: CrossSellCardItem, newItem: CrossSellCardItem): Boolean {
        return oldItem == newItem
    }
}
