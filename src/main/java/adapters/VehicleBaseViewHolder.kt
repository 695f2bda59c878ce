package adapters

import androidx.recyclerview.widget.RecyclerView
import bindings.RadioOptionBinding
import com.ixlelix.android.model.VehicleItem

/**
 * Sealed, so every holder type is in this package and module, and a when over them can be
 * exhaustive.
 */
sealed class VehicleBaseViewHolder(binding: RadioOptionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(data: VehicleItem)
}
