/*
 * Sealed base for product list rows, so every subclass binds a ProductListItem.
 */
package app.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixlelix.android.model.ProductListItem

sealed class ProductListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ProductListItem)
}
