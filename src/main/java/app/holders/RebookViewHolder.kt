package app.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.model.RebookListItem

/**
 * Base of the rebook list rows (spot cards and the view-all card); each binds its own item type.
 */
abstract class RebookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: RebookListItem)
}
