/*
 * Base for vehicle rows: each holder wraps the shared radio-option binding and binds a
 * VehicleItem.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.binding2.RadioOptionBinding3
import com.ixlelix.android.model.VehicleItem

sealed class VehicleBaseViewHolder(binding: RadioOptionBinding3) :
    RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(data: VehicleItem)
}
