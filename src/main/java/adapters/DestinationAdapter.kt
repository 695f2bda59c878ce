/*
 * Shows destination cards from a list diffed with DestinationCardDiffCallback. Holders are created
 * with an ImageCardBinding and the adapter's onItemClick callback. Each bind passes the card at
 * that position to its holder, and all rows share one view type.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.ImageCardBinding
import app.holders.DestinationCardViewHolder
import app.ui2.DestinationCardDiffCallback
import com.ixlelix.android.model.DestinationCardItem

class DestinationAdapter(
    private val onItemClick: (DestinationCardItem) -> Unit
) : ListAdapter<DestinationCardItem, DestinationCardViewHolder>(DestinationCardDiffCallback) {

    /**
     * This runs again for a reused holder whenever it moves to another position or DiffUtil
     * reports changed contents.
     */
    override fun onBindViewHolder(holder: DestinationCardViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestinationCardViewHolder {
        // Inflated against the parent without attaching, so the card keeps its layout params
        // suited to the RecyclerView.
        return DestinationCardViewHolder(
            binding = ImageCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            onClick = onItemClick
        )
    }
}
