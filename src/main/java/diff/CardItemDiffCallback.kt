/*
 * Lets DiffUtil match Restriction entries by id. A matched pair is rebound only when equals
 * reports the old and new values differ.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import app.state.Restriction

internal object CardItemDiffCallback : DiffUtil.ItemCallback<Restriction>() {
    override fun areItemsTheSame(oldItem: Restriction, newItem: Restriction): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Restriction, newItem: Restriction): Boolean {
        return oldItem == newItem
    }
}
