/*
 * Shows a list of add-on items and passes taps on them to a listener set from outside. setItems
 * fills the adapter and hides the whole view when the list is empty. The binding exists only
 * between onCreateView and onDestroyView, so setItems must be called inside that window.
 */
package com.ixlelix.android.ixlelix.checkout

import adapter.AddOnAdapter
import databinding.AddOnUpSellBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlelix.android.ixlelix.BaseFragment
import model.AddOnItem

class AddOnUpSellFragment : BaseFragment() {
    private var binding: AddOnUpSellBinding? = null
    private val adapter: AddOnAdapter by lazy {
        // The listener is read when a tap happens, so a listener set or replaced after the adapter
        // is built still gets clicks; with none set, taps are dropped.
        AddOnAdapter { item -> itemClickListener?.invoke(item) }
    }

    private var itemClickListener: ((AddOnItem) -> Unit)? = null

    private fun requireBinding(): AddOnUpSellBinding = binding!!

    fun setItems(items: List<AddOnItem>) {
        // An empty list sets GONE so the view takes no space; requireBinding throws if the view
        // has not been created yet.
        requireBinding().root.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(items)
    }

    fun setItemClickListener(listener: ((AddOnItem) -> Unit)?) {
        itemClickListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return AddOnUpSellBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireBinding().addOnList.adapter = adapter
    }
}
