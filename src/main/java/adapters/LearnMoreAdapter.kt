/*
 * Lists learn-more items in a single row layout, diffed with LearnMoreItemDiffUtil. Each holder
 * wraps a TwoLabelBinding inflated without attaching to the parent. Binding hands the item at that
 * position to its holder.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.TwoLabelBinding
import app.holders.LearnMoreViewHolder
import com.ixlelix.android.model.LearnMoreItem
import com.ixlelix.android.model.LearnMoreItemDiffUtil

class LearnMoreAdapter : ListAdapter<LearnMoreItem, LearnMoreViewHolder>(LearnMoreItemDiffUtil) {
    override fun onBindViewHolder(holder: LearnMoreViewHolder, position: Int) {
        // A null item at this position is skipped, which leaves the holder showing whatever it
        // last bound.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LearnMoreViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return LearnMoreViewHolder(
            TwoLabelBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }
}
