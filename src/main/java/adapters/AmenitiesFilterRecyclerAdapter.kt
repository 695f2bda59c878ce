package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding2.CheckableRowBinding
import app.state.AmenityFilterModel
import app.ui.listitems.CheckableViewHolder
import diff.ListItemDiffCallback

/**
 * The amenities filter sheet's list: one checkable row per amenity; [onCheckedChange] gets the
 * amenity's slug and whether it was checked.
 */
class AmenitiesFilterRecyclerAdapter(
    private val onCheckedChange: (String, Boolean) -> Unit
) : ListAdapter<AmenityFilterModel.AmenityFilterItem, CheckableViewHolder>(ListItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckableViewHolder =
        CheckableViewHolder(CheckableRowBinding.inflate(LayoutInflater.from(parent.context), parent, false), onCheckedChange)

    override fun onBindViewHolder(holder: CheckableViewHolder, position: Int) = holder.bind(getItem(position))
}
