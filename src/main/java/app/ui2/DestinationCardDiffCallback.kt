/*
 * Lets DiffUtil match destination cards by deepLink, so cards sharing a link count as one item. A
 * matched pair is rebound only when equals differs.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil
import com.ixlelix.android.model.DestinationCardItem

internal object DestinationCardDiffCallback : DiffUtil.ItemCallback<DestinationCardItem>() {
    override fun areItemsTheSame(oldItem: DestinationCardItem, newItem: DestinationCardItem): Boolean {
        return oldItem.deepLink == newItem.deepLink
    }

    override fun areContentsTheSame(oldItem: DestinationCardItem, newItem: DestinationCardItem): Boolean {
        return oldItem == newItem
    }
}
