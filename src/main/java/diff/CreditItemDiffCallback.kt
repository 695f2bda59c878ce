/*
 * Lets DiffUtil match instruction entries from InstructionsState by id. DiffUtil compares only
 * matched pairs with equals, and it rebinds a row when they differ.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import app.state.InstructionsState

internal object CreditItemDiffCallback : DiffUtil.ItemCallback<InstructionsState.Instruction>() {
    override fun areItemsTheSame(oldItem: InstructionsState.Instruction, newItem: InstructionsState.Instruction): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: InstructionsState.Instruction, newItem: InstructionsState.Instruction): Boolean {
        return oldItem == newItem
    }
}
