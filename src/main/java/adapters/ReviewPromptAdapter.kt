package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.PriceSummaryBinding2
import com.ixlelix.android.model.ReviewPromptItem
import app.ui2.ReviewPromptDiffCallback
import app.holders.ReviewPromptViewHolder

class ReviewPromptAdapter(
    private val onPromptClick: (ReviewPromptItem) -> Unit
) : ListAdapter<ReviewPromptItem, ReviewPromptViewHolder>(
    ReviewPromptDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewPromptViewHolder {
        // The binding is inflated against the parent without attaching, so the root's XML layout
        // params are resolved against the RecyclerView.
        return ReviewPromptViewHolder(
            PriceSummaryBinding2.inflate(LayoutInflater.from(parent.context), parent, false),
            onPromptClick
        )
    }

    override fun onBindViewHolder(holder: ReviewPromptViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
