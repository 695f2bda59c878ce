/*
 * Compact radio row that shows a checked state and a description; a tap on the row or its option
 * button reports the bound item through onSelect.
 */
package app.holders

import android.view.View
import app.binding2.RadioOptionBinding5
import com.ixlelix.android.model.ProductListItem
import com.ixlelix.android.model.ProductListItemRadio

class ProductRadioCompactViewHolder(
    itemView: View,
    onSelect: (ProductListItem) -> Unit
) : ProductListViewHolder(itemView) {

    private var radioItem: ProductListItemRadio? = null

    private val binding = RadioOptionBinding5.bind(itemView)

    init {
        // Both views share one listener, which sends the item bound last and does nothing before
        // the first bind.
        val onClickListener = View.OnClickListener {
            radioItem?.let {
                onSelect(it)
            }
        }
        binding.root.setOnClickListener(onClickListener)
        binding.optionButton.setOnClickListener(onClickListener)
    }

    override fun bind(item: ProductListItem) {
        // Any item other than ProductListItemRadio throws ClassCastException.
        val radio = item as ProductListItemRadio
        radioItem = radio
        binding.optionButton.isChecked = radio.isSelected
        binding.optionText.text = radio.description
    }
}
