/*
 * Binds one add-on row: it shows the price, a formatted damage-coverage title, the selected state
 * and an optional recommended label. Taps on the checkbox, the row and the subtitle become actions
 * sent through onItemSelected. Selection actions carry a copy of the bound item with isSelected
 * changed, and the bound item itself is left unchanged.
 */
package app.holders

import android.view.View
import app.actions.AddOnDetailsRequest
import app.actions.AddOnSelection
import app.actions.Actions
import databinding.ItemAddOnBinding
import app.res2.ResourceIds2
import com.ixlelix.android.model.AddOnItem
import com.ixlelix.android.model.PCPAddOnItem

class AddOnViewHolder2(
    private val binding: ItemAddOnBinding,
    private val onItemSelected: (Actions) -> Unit
) : AddOnViewHolder(binding.root) {

    override fun bind(item: AddOnItem) {
        // Any AddOnItem subtype other than PCPAddOnItem throws ClassCastException here.
        val addOn = item as PCPAddOnItem

        binding.priceText.text = addOn.formattedPrice
        binding.titleText.text =
            itemView.context.getString(ResourceIds2.damage_coverage_format, addOn.damageCoverage)
        binding.root.isSelected = addOn.isSelected
        // The old listener is removed before isChecked is set, so restoring a recycled row's state
        // does not send a stale selection action.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.isChecked = addOn.isSelected
        binding.tvRecommended.visibility =
            if (addOn.recommendedText != null) View.VISIBLE else View.GONE
        binding.tvRecommended.text = addOn.recommendedText?.render(itemView.context)
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            onItemSelected(
                AddOnSelection(
                    addOn = addOn.copy(
                        isSelected = isChecked
                    )
                )
            )
        }
        // A row tap flips the bound value, so tapping an unselected add-on sends a copy with
        // isSelected = true.
        binding.root.setOnClickListener {
            onItemSelected(
                AddOnSelection(
                    addOn = addOn.copy(
                        isSelected = !addOn.isSelected
                    )
                )
            )
        }
        binding.subtitleText.setOnClickListener {
            onItemSelected(AddOnDetailsRequest(addOn = item))
        }
        // Consumes clicks so they do not reach the row.
        binding.tvRecommended.setOnClickListener {}
    }
}
