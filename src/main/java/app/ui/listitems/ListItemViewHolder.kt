/*
 * Turns each instruction entry into its row. Every nested holder wraps one binding, checks that
 * the item is the instruction subtype it handles and fills its views. For any other subtype it
 * returns without changing anything. Header and numbered rows set plain text, while title and
 * subtitle rows resolve their text through the view's context.
 */
package app.ui.listitems

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageGridBinding
import app.binding2.PairTextBinding
import app.binding2.SingleTextBinding
import app.binding2.SingleTextBinding2
import app.binding2.TextRowBinding
import app.state.InstructionsState

abstract class ListItemViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Callers must pair each holder with matching items, because a mismatched item leaves the text
     * from an earlier bind on screen.
     */
    abstract fun bind(item: InstructionsState.Instruction)

    class HeaderViewHolder(
        private val binding: PairTextBinding
    ) : ListItemViewHolder(binding.root) {
        override fun bind(item: InstructionsState.Instruction) {
            if (item !is InstructionsState.Instruction.UnnumberedInstruction) return
            binding.secondText.text = item.text
        }
    }

    class LinkViewHolder(
        private val binding: SingleTextBinding2
    ) : ListItemViewHolder(binding.root) {
        override fun bind(item: InstructionsState.Instruction) {
            if (item !is InstructionsState.Instruction.TitleInstruction) return
            val context = binding.root.context
            binding.messageText.setText(item.text.toText(context))
        }
    }

    class SubtitleViewHolder(
        private val binding: SingleTextBinding
    ) : ListItemViewHolder(binding.root) {
        override fun bind(item: InstructionsState.Instruction) {
            if (item !is InstructionsState.Instruction.SubtitleInstruction) return
            val context = binding.root.context
            binding.messageText.setText(item.text.toText(context))
        }
    }

    class TextViewHolder(
        private val binding: TextRowBinding
    ) : ListItemViewHolder(binding.root) {
        override fun bind(item: InstructionsState.Instruction) {
            if (item !is InstructionsState.Instruction.NumberedInstruction) return
            binding.infoRowTitle.text = item.text
            // For example, an item with text "Park here" and index text "2" shows them as the
            // row's title and subtitle.
            binding.infoRowSubtitle.text = item.indexText
        }
    }

    class SpacerViewHolder(
        binding: ImageGridBinding
    ) : ListItemViewHolder(binding.root) {
        /**
         * Spacer rows show a fixed layout, so binding changes nothing.
         */
        override fun bind(item: InstructionsState.Instruction) = Unit
    }

    companion object;
}
