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

    override fun onBindViewHolder(holder: DestinationCardViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DestinationCardViewHolder {
        // Inflated with no parent, so the card's layout params fall back to defaults instead of
        // those from the RecyclerView.
        return DestinationCardViewHolder(
            binding = ImageCardBinding.inflate(
                LayoutInflater.from(parent.context)
            ),
            onClick = onItemClick
        )
    }
}
