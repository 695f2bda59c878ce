/*
 * Lets DiffUtil match amenity filter entries by slug, so entries sharing a slug count as one item.
 * DiffUtil compares a matched pair with equals, and a difference rebinds it.
 */
package diff

import androidx.recyclerview.widget.DiffUtil
import app.state.AmenityFilterModel

internal object ListItemDiffCallback : DiffUtil.ItemCallback<AmenityFilterModel.AmenityFilterItem>() {
    override fun areItemsTheSame(oldItem: AmenityFilterModel.AmenityFilterItem, newItem: AmenityFilterModel.AmenityFilterItem): Boolean {
        return oldItem.slug == newItem.slug
    }

    override fun areContentsTheSame(oldItem: AmenityFilterModel.AmenityFilterItem, newItem: AmenityFilterModel.AmenityFilterItem): Boolean {
        return oldItem == newItem
    }
}
