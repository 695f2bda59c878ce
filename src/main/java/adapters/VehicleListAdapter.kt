/*
 * Lists vehicles and picks a holder from each item's isEditable flag. Editable items get
 * VehicleViewHolder with the select and edit callbacks plus allowEdit. The other items get
 * VehicleSelectViewHolder, which takes only the select callback. Both holders use the same
 * inflated radio-option layout.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixlelix.android.model.VehicleItem

class VehicleListAdapter @JvmOverloads constructor(
    private val allowEdit: Boolean = true,
    private val onEditVehicleSelected: (vehicle: VehicleItem) -> Unit = {},
    private val onVehicleSelected: (vehicle: VehicleItem) -> Unit = {},
) : ListAdapter<VehicleItem, VehicleBaseViewHolder>(VehicleItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        if (getItem(position).isEditable) {
            return VEHICLE_TYPE.EVERY_VEHICLE
        } else {
            return VEHICLE_TYPE.SELECT_ONLY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleBaseViewHolder {
        return when (viewType) {
            VEHICLE_TYPE.EVERY_VEHICLE -> VehicleViewHolder(
                inflateVehicleBinding(parent),
                onVehicleSelected,
                onEditVehicleSelected,
                allowEdit
            )
            VEHICLE_TYPE.SELECT_ONLY -> VehicleSelectViewHolder(
                inflateVehicleBinding(parent),
                onVehicleSelected
            )
            else -> {
                throw IllegalArgumentException("Unknown viewType: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: VehicleBaseViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // Shared by getItemViewType and onCreateViewHolder; any other value throws when a holder is
    // created.
    internal interface VEHICLE_TYPE {
        companion object {
            const val EVERY_VEHICLE = 0
            const val SELECT_ONLY = 1
        }
    }
}
