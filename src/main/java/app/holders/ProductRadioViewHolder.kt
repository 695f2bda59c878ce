/*
 * Full radio row that shows the checked state, description, price text and name, and reports taps
 * on the row or the radio button through onSelect with the item bound last.
 */
package app.holders

import android.view.View
import app.binding2.RadioOptionBinding4
import com.ixlelix.android.model.ProductListItem
import com.ixlelix.android.model.ProductListItemRadio

class ProductRadioViewHolder(
    itemView: View,
    onSelect: (ProductListItem) -> Unit
) : ProductListViewHolder(itemView) {

    private var radioItem: ProductListItemRadio? = null

    private val binding = RadioOptionBinding4.bind(itemView)

    init {
        // The listener is built once in init and reads radioItem at tap time, so later binds
        // change which item is sent without reattaching listeners; taps before any bind are
        // ignored.
        val onClickListener = View.OnClickListener {
            radioItem?.let {
                onSelect(it)
            }
        }

        binding.root.setOnClickListener(onClickListener)
        binding.radioButton.setOnClickListener(onClickListener)
    }

    override fun bind(item: ProductListItem) {
        // Any other ProductListItem throws ClassCastException.
        val radioItem = item as ProductListItemRadio
        this.radioItem = radioItem

        binding.radioButton.isChecked = radioItem.isSelected
        binding.headerText.text = radioItem.description
        binding.subheaderText.text = radioItem.priceText
        binding.textView.text = radioItem.name
    }
}
