/*
 * Rebook list card whose only job is to call onViewAllClick when tapped; its bind ignores the
 * item.
 */
package app.holders

import app.binding2.ButtonCardBinding2
import com.ixlelix.android.model.RebookListItem

class ViewAllViewHolder(
    binding: ButtonCardBinding2,
    onViewAllClick: () -> Unit
) : RebookViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            onViewAllClick()
        }
    }

    // Nothing to bind.
    override fun bind(item: RebookListItem) = Unit
}
