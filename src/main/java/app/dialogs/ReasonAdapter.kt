/*
 * Shows reason strings as single-choice radio rows and reports the tapped index to
 * onReasonSelected. The adapter keeps the only selection state in selectedPosition. Holders read
 * it at bind time, and a click rewrites it and rebinds the old and new rows.
 */
package app.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RadioOptionBinding
import app.res2.LayoutRes

class ReasonAdapter(
    private val reasons: List<String>,
    private val onReasonSelected: (Int) -> Unit
) : RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder>() {

    /**
     * NO_POSITION means nothing is selected yet, so no row is checked when bound.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.radio_option, parent, false)
        return ReasonViewHolder(view, onReasonSelected)
    }

    override fun getItemCount() = reasons.size

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        holder.bind(reasons[position], position == selectedPosition)
    }

    inner class ReasonViewHolder(
        view: View,
        private val onReasonSelected: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        private val binding = RadioOptionBinding.bind(view)

        fun bind(reason: String, isSelected: Boolean) {
            binding.titleView.setText(reason)
            binding.radioButton.isChecked = isSelected
            // The position is read through absoluteAdapterPosition at click time, not captured at
            // bind time, so it stays correct if rows shift before the tap.
            itemView.setOnClickListener {
                val previousPosition = selectedPosition
                selectedPosition = absoluteAdapterPosition
                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedPosition)

                onReasonSelected(selectedPosition)
            }
        }
    }
}
