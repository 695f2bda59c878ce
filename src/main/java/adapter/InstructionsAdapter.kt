package adapter

import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.state.InstructionsState.Instruction

/**
 * The rows of the monthly next-steps screen: a progress bar, the title and subtitle, then the
 * instructions (numbered ones prefixed with their number). Rows are told apart by id.
 */
class InstructionsAdapter : ListAdapter<Instruction, InstructionsAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is Instruction.ProgressBar) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(if (viewType == 1) ProgressBar(parent.context) else TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val textView = holder.itemView as? TextView ?: return
        val context = textView.context
        textView.text = when (val item = getItem(position)) {
            is Instruction.TitleInstruction -> item.text.toText(context)
            is Instruction.SubtitleInstruction -> item.text.toText(context)
            is Instruction.UnnumberedInstruction -> item.text
            is Instruction.NumberedInstruction -> "${item.indexText}. ${item.text}"
            is Instruction.ProgressBar -> ""
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Instruction>() {
            override fun areItemsTheSame(oldItem: Instruction, newItem: Instruction) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Instruction, newItem: Instruction) = oldItem == newItem
        }
    }
}
