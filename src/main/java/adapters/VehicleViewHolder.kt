/*
 * Binds one vehicle to a radio-option row. The description comes from a string resource, the value
 * text from the item's displayString, and the radio state from isSelected. Tapping the row calls
 * onVehicleSelected. The left icon acts as an edit button that calls onEditVehicleSelected and is
 * shown only when showEditButton is set.
 */
package adapters

import android.view.View
import app.binding2.RadioOptionBinding3
import com.ixlelix.android.model.VehicleItem
import com.ixlelix.android.util.setGoneOrInvisible
import com.ixlelix.android.util.show

internal class VehicleViewHolder(
    private val binding: RadioOptionBinding3,
    private val onVehicleSelected: (VehicleItem) -> Unit,
    private val onEditVehicleSelected: (VehicleItem) -> Unit,
    private val showEditButton: Boolean
) : VehicleBaseViewHolder(binding) {

    private fun onEditClick(
        data: VehicleItem,
        v: View
    ) {
        onEditVehicleSelected(data)
    }

    private fun onVehicleClick(
        data: VehicleItem,
        v: View
    ) {
        onVehicleSelected(data)
    }


    override fun bind(data: VehicleItem) {
        binding.descriptionText.text = itemView.context.getString(data.vehicleDisplayString)
        binding.valueText.text = data.displayString.toText(itemView.context)
        binding.leftIcon.visibility = if (showEditButton) View.VISIBLE else View.GONE
        // Listeners are set on every bind, so a recycled holder reports the vehicle it currently
        // shows rather than an earlier one.
        binding.leftIcon.setOnClickListener {
            onEditClick(
                data,
                it
            )
        }
        binding.rightIcon.setGoneOrInvisible()
        binding.radioButton.show()
        binding.root.setOnClickListener {
            onVehicleClick(
                data,
                it
            )
        }
        binding.radioButton.isChecked = data.isSelected
    }
}
