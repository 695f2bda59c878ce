/*
 * Row whose click, wired once in init, asks the listener for its footer action. Binding leaves the
 * row unchanged, so the click does the same thing for every item.
 */
package app.search.adapter

import android.view.View
import android.view.ViewGroup
import app.binding2.TextViewBinding
import app.holders.BindableViewHolder
import app.res2.LayoutRes
import search.autocomplete.AutoCompleteAdapter.AutoCompleteListener
import search.autocomplete.AutoCompleteItem

class CurrentLocationViewHolder(
    parent: ViewGroup,
    private val autoCompleteListener: AutoCompleteListener,
) : BindableViewHolder(parent, LayoutRes.current_location_item) {
    private val binding: TextViewBinding = TextViewBinding.bind(itemView)

    override fun bind(item: Any?, position: Int) {
        bindItem(item as AutoCompleteItem?, position)
    }

    init {
        // Set in init rather than in bindItem, so one listener serves every item the holder is
        // recycled for.
        binding.root.setOnClickListener { view: View -> onRootClick(view) }
    }

    fun bindItem(item: AutoCompleteItem?, position: Int) {

    }

    private fun onRootClick(view: View) {
        autoCompleteListener.onFooterClick()
    }
}
