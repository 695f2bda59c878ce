/*
 * Lists cancellation restrictions in a single row layout. Every row inflates a SimpleTextBinding2
 * into a CancellationViewHolder, and binding passes the item at that position to the holder.
 * Submitted lists are diffed with CancellationRestrictionDiffCallback.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.SimpleTextBinding2
import app.holders.CancellationViewHolder
import app.ui2.CancellationRestrictionDiffCallback
import com.ixlelix.android.model.CancellationRestriction

class CancellationRestrictionAdapter :
    ListAdapter<CancellationRestriction, CancellationViewHolder>(
        CancellationRestrictionDiffCallback
    ) {

    override fun onBindViewHolder(holder: CancellationViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CancellationViewHolder {
        // No view type is overridden, so any holder can be recycled for any row.
        return CancellationViewHolder(
            binding = SimpleTextBinding2.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
