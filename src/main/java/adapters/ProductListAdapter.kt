/*
 * Shows product list items in a RecyclerView, picking one of four item layouts from the item's
 * subtype (radio or single) and from whether its name is empty. getItemViewType maps each item to
 * a type constant, onCreateViewHolder inflates the matching layout through createHolder, and
 * onBindViewHolder passes the item to the holder's bind. Only the two radio holders get the click
 * callback; the single holders are built from the inflated view alone.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixlelix.android.model.OfferItemDiffUtil
import com.ixlelix.android.model.ProductListItem
import com.ixlelix.android.model.ProductListItemRadio
import com.ixlelix.android.model.ProductListItemSingle
import app.holders.ProductListViewHolder
import app.holders.ProductRadioCompactViewHolder
import app.holders.ProductRadioViewHolder
import app.holders.ProductSingleViewHolder
import app.holders.SingleProductViewHolder
import app.res2.LayoutRes

class ProductListAdapter(private val onOfferItemClick: (ProductListItem) -> Unit) :
    ListAdapter<ProductListItem, ProductListViewHolder>(OfferItemDiffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductListViewHolder {
        return when (viewType) {
            RADIO_DEFAULT_NAME_TYPE -> parent.createHolder(LayoutRes.item_product_radio) { view ->
                ProductRadioViewHolder(view, onOfferItemClick)
            }

            RADIO_CUSTOM_NAME_TYPE -> parent.createHolder(LayoutRes.item_product_radio_compact) { view ->
                ProductRadioCompactViewHolder(view, onOfferItemClick)
            }

            SINGLE_DEFAULT_NAME_TYPE -> parent.createHolder(LayoutRes.item_product_single, ::ProductSingleViewHolder)

            SINGLE_CUSTOM_NAME_TYPE -> parent.createHolder(LayoutRes.item_product_single_compact, ::SingleProductViewHolder)

            else -> throw IllegalArgumentException("Unexpected item type")
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val isRadio = item is ProductListItemRadio
        val isSingle = item is ProductListItemSingle
        // A non-empty name selects the default layout and an empty one the compact layout, so a
        // ProductListItemRadio without a name becomes RADIO_CUSTOM_NAME_TYPE (2).
        val hasName = item.name.isNotEmpty()

        // Any item that is neither a radio nor a single item reaches the else branch and throws,
        // so the list may hold only those two subtypes.
        return when {
            isRadio && hasName -> RADIO_DEFAULT_NAME_TYPE

            isSingle && hasName -> SINGLE_DEFAULT_NAME_TYPE

            isRadio && !hasName -> RADIO_CUSTOM_NAME_TYPE

            isSingle && !hasName -> SINGLE_CUSTOM_NAME_TYPE

            else -> throw IllegalArgumentException("Only OfferItem can be used with this adapter")
        }
    }

    override fun onBindViewHolder(holder: ProductListViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private fun ViewGroup.createHolder(
        layoutRes: Int,
        factory: (View) -> ProductListViewHolder
    ): ProductListViewHolder {
        // Inflating with attachToRoot false resolves the row's layout params against the parent
        // but leaves attaching the view to the RecyclerView.
        val inflatedView = LayoutInflater.from(this.context).inflate(layoutRes, this, false)
        return factory(inflatedView)
    }

    companion object {

        /**
         * These values must match between getItemViewType and onCreateViewHolder, since any other
         * value throws when a holder is created.
         */
        private const val RADIO_DEFAULT_NAME_TYPE = 0
        private const val SINGLE_DEFAULT_NAME_TYPE = 1
        private const val RADIO_CUSTOM_NAME_TYPE = 2
        private const val SINGLE_CUSTOM_NAME_TYPE = 3
    }
}
