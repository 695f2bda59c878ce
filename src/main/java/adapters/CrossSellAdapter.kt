/*
 * Shows cross-sell cards from a list diffed with CrossSellCardDiffCallback. Each holder inflates a
 * CardImageTextBinding and receives the adapter's onClick callback once, when it is created. After
 * that, onBindViewHolder only passes the card at that position to the holder.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.CardImageTextBinding
import app.holders.CrossSellViewHolder
import app.ui2.CrossSellCardDiffCallback
import com.ixlelix.android.model.CrossSellCardItem

class CrossSellAdapter(
    private val onClick: (CrossSellCardItem) -> Unit
) : ListAdapter<CrossSellCardItem, CrossSellViewHolder>(CrossSellCardDiffCallback) {

    override fun onBindViewHolder(holder: CrossSellViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * There is a single view type, so every card uses the same layout and holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrossSellViewHolder {
        return CrossSellViewHolder(
            binding = CardImageTextBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            onClick = onClick
        )
    }
}
