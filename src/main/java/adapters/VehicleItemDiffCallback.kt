/*
 * Lets DiffUtil match vehicle rows by vehicleId and redraw a matched row only when its VehicleItem
 * no longer equals the old one.
 */
package adapters

import androidx.recyclerview.widget.DiffUtil
import com.ixlelix.android.model.VehicleItem

internal class VehicleItemDiffCallback : DiffUtil.ItemCallback<VehicleItem>() {
    override fun areItemsTheSame(oldItem: VehicleItem, newItem: VehicleItem) =
        oldItem.vehicleId == newItem.vehicleId

    override fun areContentsTheSame(oldItem: VehicleItem, newItem: VehicleItem) =
        oldItem == newItem
}
