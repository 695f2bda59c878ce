package app.holders

import android.view.View
import android.widget.TextView
import com.ixlelix.android.R
import com.ixlelix.android.model.ProductListItem

/**
 * Row for a lone product that has a name: no selection, just its description, price and name.
 */
class ProductSingleViewHolder(itemView: View) : ProductListViewHolder(itemView) {

    private val headerText: TextView = itemView.findViewById(R.id.header_text)
    private val subheaderText: TextView = itemView.findViewById(R.id.subheader_text)
    private val textView: TextView = itemView.findViewById(R.id.text_view)

    override fun bind(item: ProductListItem) {
        headerText.text = item.description
        subheaderText.text = item.priceText
        textView.text = item.name
    }
}
