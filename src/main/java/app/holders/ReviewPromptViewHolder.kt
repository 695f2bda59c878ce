/*
 * Shows a review prompt's emoji and text with a selected state, and reports card taps with the
 * prompt bound last.
 */
package app.holders

import androidx.recyclerview.widget.RecyclerView
import app.binding2.PriceSummaryBinding2
import com.ixlelix.android.model.ReviewPromptItem

class ReviewPromptViewHolder(
    private val binding: PriceSummaryBinding2,
    onClick: (ReviewPromptItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private var reviewPrompt: ReviewPromptItem? = null

    init {
        binding.root.setOnClickListener {
            reviewPrompt?.let(onClick)
        }
    }

    fun bind(reviewPrompt: ReviewPromptItem) {
        this.reviewPrompt = reviewPrompt

        binding.titleText.text = reviewPrompt.emoji
        binding.valueText.text = reviewPrompt.promptText
        // The selection is shown on summaryView, not on the root.
        binding.summaryView.isSelected = reviewPrompt.isSelected
    }
}
