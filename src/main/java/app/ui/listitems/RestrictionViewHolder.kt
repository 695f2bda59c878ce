/*
 * Fills a single text view with one restriction's text each time a recycled row is bound.
 */
package app.ui.listitems

import androidx.recyclerview.widget.RecyclerView
import app.binding2.SimpleTextBinding
import app.state.Restriction

class RestrictionViewHolder(
    private val binding: SimpleTextBinding,
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(restriction: Restriction) {
        binding.textView.setText(restriction.text)
    }
}
