/*
 * Binds an optional title and a required description, both rendered against the view's context.
 */
package app.holders

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TwoLabelBinding
import com.ixlelix.android.model.LearnMoreItem

class LearnMoreViewHolder(
    private val binding: TwoLabelBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: LearnMoreItem) {
        val context = binding.root.context

        // A missing title clears the text as well as hiding the view, so a recycled row keeps no
        // old title.
        if (item.title != null) {
            binding.tvTitle.text = item.title?.render(context)
            binding.tvTitle.visibility = View.VISIBLE
        } else {
            binding.tvTitle.text = null
            binding.tvTitle.visibility = View.GONE
        }

        binding.labelView.text = item.description.render(context)
        // Lets links inside the rendered description respond to taps.
        binding.labelView.movementMethod = LinkMovementMethod.getInstance()
    }
}
