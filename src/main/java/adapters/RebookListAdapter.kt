/*
 * Lists rebook entries as reservation cards or a "view all" card, picking the holder from the
 * item's subtype. getItemViewType maps the subtype to a constant, onCreateViewHolder builds the
 * holder through ViewHolderFactory and hands it the callbacks that kind of card needs, and
 * onBindViewHolder passes the item to bind. The card holder gets the rebook, image index, power
 * booking and favorite callbacks, while the view-all holder gets only onViewAllClicked.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import callbacks.ActionCallback
import callbacks.FlowBuilderBlock
import com.ixlelix.android.model.RebookListItem
import com.ixlelix.android.model.RebookListItemDiffUtil
import com.ixlelix.android.model.RebookSpotListItem
import com.ixlelix.android.model.RebookViewAllListItem
import app.holders.RebookViewHolder
import app.holders.ViewHolderFactory

class RebookListAdapter(
    private val onRebook: FlowBuilderBlock,
    private val onImageIndexChange: FlowBuilderBlock,
    private val onPowerBookingClicked: (RebookListItem) -> Unit,
    private val onViewAllClicked: ActionCallback,
    private val onFavoriteClicked: FlowBuilderBlock,
) : ListAdapter<RebookListItem, RebookViewHolder>(RebookListItemDiffUtil) {

    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so it compiles only because these two branches cover every
        // RebookListItem subtype.
        return when (getItem(position)) {
            is RebookSpotListItem -> RESERVATION_TYPE_CARD
            is RebookViewAllListItem -> RESERVATION_TYPE_VIEW_ALL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RebookViewHolder {
        return when (viewType) {
            RESERVATION_TYPE_CARD -> ViewHolderFactory.createReservationCard(
                parent,
                onRebook,
                onImageIndexChange,
                onPowerBookingClicked,
                onFavoriteClicked,
            )
            else -> ViewHolderFactory.createViewAllCard(parent, onViewAllClicked)
        }
    }

    override fun onBindViewHolder(holder: RebookViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        private const val RESERVATION_TYPE_CARD = 0
        private const val RESERVATION_TYPE_VIEW_ALL = 1
    }
}
