/*
 * Turns a list of Instruction items into RecyclerView rows. getItemViewType maps each sealed
 * subtype to a number, onCreateViewHolder maps that number to a binding and holder, and
 * onBindViewHolder lets the holder fill itself from the item. The two mappings must stay in step,
 * and DIFF lets a newly submitted list rebind only the rows whose id or content changed.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding2.ImageGridBinding
import app.binding2.PairTextBinding
import app.binding2.SingleTextBinding
import app.binding2.SingleTextBinding2
import app.binding2.TextRowBinding
import app.state.InstructionsState.Instruction
import app.ui.listitems.ListItemViewHolder

/**
 * The rows of the monthly next-steps screen: a spacer, the title and subtitle, then the
 * instructions (numbered ones with their number beside them), each in its own row layout. Rows are
 * told apart by id.
 */
class InstructionsAdapter : ListAdapter<Instruction, ListItemViewHolder>(DIFF) {

    /**
     * The when covers the sealed Instruction type with no else branch, so a new subtype fails to
     * compile until it gets a number here; the numbers 0 to 4 are what onCreateViewHolder below
     * switches on.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Instruction.UnnumberedInstruction -> 0
        is Instruction.TitleInstruction -> 1
        is Instruction.SubtitleInstruction -> 2
        is Instruction.NumberedInstruction -> 3
        is Instruction.ProgressBar -> 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any number outside 0 to 3, which here is only 4 for ProgressBar, falls to the else
        // branch and gets an ImageGridBinding SpacerViewHolder.
        return when (viewType) {
            0 -> ListItemViewHolder.HeaderViewHolder(PairTextBinding.inflate(inflater, parent, false))
            1 -> ListItemViewHolder.LinkViewHolder(SingleTextBinding2.inflate(inflater, parent, false))
            2 -> ListItemViewHolder.SubtitleViewHolder(SingleTextBinding.inflate(inflater, parent, false))
            3 -> ListItemViewHolder.TextViewHolder(TextRowBinding.inflate(inflater, parent, false))
            else -> ListItemViewHolder.SpacerViewHolder(ImageGridBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The holder chosen by the view type must handle the Instruction subtype it is given, since
     * bind receives the item as is.
     */
    override fun onBindViewHolder(holder: ListItemViewHolder, position: Int) = holder.bind(getItem(position))

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Instruction>() {
            // Only id decides whether two items are one row, even across subtypes; equals then
            // decides whether that row is rebound.
            override fun areItemsTheSame(oldItem: Instruction, newItem: Instruction) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Instruction, newItem: Instruction) = oldItem == newItem
        }
    }
}
