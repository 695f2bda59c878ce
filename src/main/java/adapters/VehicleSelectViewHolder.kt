/*
 * Binds a vehicle as a select-only row: it fills in both texts, shows the right icon, hides the
 * left icon and the radio button, and reports a tap anywhere on the row through onVehicleSelected.
 */
package adapters

import app.binding2.RadioOptionBinding3
import com.ixlelix.android.model.VehicleItem
import com.ixlelix.android.util.setGoneOrInvisible
import com.ixlelix.android.util.show

internal class VehicleSelectViewHolder constructor(
    private val binding: RadioOptionBinding3,
    private val onVehicleSelected: (vehicle: VehicleItem) -> Unit
) : VehicleBaseViewHolder(binding) {

    override fun bind(data: VehicleItem) {
        binding.apply {
            // vehicleDisplayString is read as a string resource id, while displayString is turned
            // into text through toText with the same context.
            descriptionText.text = itemView.context.getString(data.vehicleDisplayString)
            valueText.text = data.displayString.toText(itemView.context)
            leftIcon.setGoneOrInvisible()
            rightIcon.show()
            radioButton.setGoneOrInvisible()
            // The listener is set again on every bind, so after recycling it captures the item
            // that is bound now.
            root.setOnClickListener { onVehicleSelected(data) }
        }
    }
}
