/*
 * Lets DiffUtil match CancellationRestriction entries by description, so entries with equal
 * descriptions count as one item. A matched pair is rebound only when equals reports a difference.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil
import com.ixlelix.android.model.CancellationRestriction

internal object CancellationRestrictionDiffCallback : DiffUtil.ItemCallback<CancellationRestriction>() {
    override fun areItemsTheSame(oldItem: CancellationRestriction, newItem: CancellationRestriction): Boolean {
        return oldItem.description == newItem.description
    }

    override fun areContentsTheSame(oldItem: CancellationRestriction, newItem: CancellationRestriction): Boolean {
        return oldItem == newItem
    }
}
