package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.binding2.SimpleTextBinding2
import com.ixlelix.android.model.CancellationRestriction

/**
 * One cancellation restriction row: the description's text resolved for the row's context.
 */
class CancellationViewHolder(
    private val binding: SimpleTextBinding2
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CancellationRestriction) {
        binding.messageText.text = item.description.getString(binding.root.context)
    }
}
