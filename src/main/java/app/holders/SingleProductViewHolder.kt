package app.holders

import android.view.View
import android.widget.TextView
import com.ixlelix.android.R
import com.ixlelix.android.model.ProductListItem

/**
 * Compact row for a lone product with an empty name: only its description is shown.
 */
class SingleProductViewHolder(itemView: View) : ProductListViewHolder(itemView) {

    private val optionText: TextView = itemView.findViewById(R.id.option_text)

    override fun bind(item: ProductListItem) {
        optionText.text = item.description
    }
}
