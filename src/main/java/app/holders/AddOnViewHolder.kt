package app.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.model.AddOnItem

/** A row of the add-on list; each add-on kind binds its own item. */
abstract class AddOnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: AddOnItem)
}
