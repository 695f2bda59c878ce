/*
 * Shows add-on items in a RecyclerView and diffs list updates through AddOnItemDiffUtil. Each
 * item's class picks a view type, and that view type picks the holder to inflate. Binding hands
 * the item to that holder, and every holder gets the same onItemSelected callback for its actions.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.actions.Actions
import databinding.ItemAddOnBinding
import app.holders.AddOnViewHolder
import app.holders.AddOnViewHolder2
import com.ixlelix.android.model.AddOnItem
import com.ixlelix.android.model.AddOnItemDiffUtil
import com.ixlelix.android.model.PCPAddOnItem

class AddOnAdapter(
    private val onItemSelected: (Actions) -> Unit,
) : ListAdapter<AddOnItem, AddOnViewHolder>(AddOnItemDiffUtil) {

    private companion object {
        const val PCP_ADD_ON_VIEW_HOLDER = 0
    }

    /**
     * Only PCPAddOnItem is supported, so any other item throws here before a holder is ever
     * created.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is PCPAddOnItem -> PCP_ADD_ON_VIEW_HOLDER
        else -> throw IllegalArgumentException("Invalid item type")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddOnViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // View type 0 inflates ItemAddOnBinding without attaching it, because RecyclerView
            // attaches the row itself.
            PCP_ADD_ON_VIEW_HOLDER -> AddOnViewHolder2(
                ItemAddOnBinding.inflate(layoutInflater, parent, false),
                onItemSelected
            )
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: AddOnViewHolder, position: Int) {
        getItem(position)?.let { item ->
            holder.bind(item)
        }
    }
}
