/*
 * Lets DiffUtil match review prompt entries by id. Matched pairs are compared with equals, and a
 * difference rebinds the row rather than replacing it.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil
import com.ixlelix.android.model.ReviewPromptItem

internal object ReviewPromptDiffCallback : DiffUtil.ItemCallback<ReviewPromptItem>() {
    override fun areItemsTheSame(oldItem: ReviewPromptItem, newItem: ReviewPromptItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ReviewPromptItem, newItem: ReviewPromptItem): Boolean {
        return oldItem == newItem
    }
}
