/*
 * Shows a list of add-on items in a recycler and passes each item action from the adapter to a
 * listener the host sets. The binding exists only between onCreateView and onDestroyView, so
 * showItems must be called while the view exists, or getBinding throws.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding2.RecyclerBinding
import adapters.AddOnAdapter
import app.actions.Actions
import com.ixlelix.android.model.AddOnItem

class AddOnUpSellFragment : BaseFragment() {

    private var binding: RecyclerBinding? = null
    /**
     * The lambda reads selectListener when an action fires, so a listener set before or after the
     * adapter is created is used, and a null listener drops the action.
     */
    private val adapter by lazy { AddOnAdapter { selectListener?.invoke(it) } }

    private var selectListener: Function1<Actions, Unit>? = null

    fun showItems(items: List<AddOnItem>) {
        // An empty list hides the whole root view rather than showing an empty recycler.
        getBinding().root.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(items)
    }

    fun setSelectListener(listener: Function1<Actions, Unit>?) {
        selectListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getBinding().recyclerView.adapter = adapter
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun getBinding() = binding!!
}
