/*
 * Binds one amenity filter row: the label, count, icon and alpha all come from the item. A tap on
 * an enabled row is passed on to the checkbox, and the checkbox's change listener sends the item's
 * slug and new checked state to the supplied callback.
 */
package app.ui.listitems

import androidx.recyclerview.widget.RecyclerView
import app.binding2.CheckableRowBinding
import app.state.AmenityFilterModel

class CheckableViewHolder(
    private val binding: CheckableRowBinding,
    private val onCheckedChange: (String, Boolean) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AmenityFilterModel.AmenityFilterItem) {
        binding.valueText.setText(item.label.render(binding.valueText.context))
        binding.labelText.text = item.count
        binding.iconImage.setImageResource(item.iconRes)

        val enabled = item.isEnabled
        binding.root.isEnabled = enabled
        // The enabled flag is captured at bind time, so a recycled row gets a new listener with
        // the flag of the item it now shows.
        binding.root.setOnClickListener { if (enabled) binding.selectCheckBox.performClick() }
        binding.valueText.alpha = item.rootAlpha
        binding.labelText.alpha = item.rootAlpha
        binding.iconImage.alpha = item.rootAlpha

        // Detach the listener so restoring the checked state does not fire the callback.
        binding.selectCheckBox.setOnCheckedChangeListener(null)
        binding.selectCheckBox.isEnabled = enabled
        binding.selectCheckBox.isChecked = item.isSelected
        binding.selectCheckBox.setOnCheckedChangeListener { _, checked ->
            onCheckedChange(item.slug, checked)
        }
    }
}
