/*
 * Shows a summary, an optional exception message and up to three extension offers in fixed slots.
 * The whole panel fades in or out through alpha animators made in onCreateView. Callers set a
 * click handler with setOnItemClick and push content with showUpsells, which must run between
 * onCreateView and onDestroyView because it needs the binding.
 */
package com.ixlelix.android.ixlelix

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import animations.AnimationUtils
import animations.AnimationUtils.prepare
import com.ixlelix.android.datamodel.ExtensionItem
import databinding.ExtensionUpsellItemBinding
import databinding.ExtensionUpsellsBinding
import kotlin.collections.getOrNull

class ExtensionUpsellsFragment : BaseFragment() {
    private var binding: ExtensionUpsellsBinding? = null
    private fun requireBinding(): ExtensionUpsellsBinding = binding!!
    /**
     * The handler is read when a slot is tapped, not when it is bound, so a handler set later also
     * applies to items already shown.
     */
    private var onItemClick: ((ExtensionItem) -> Unit)? = null
    private var inAnimator: ObjectAnimator? = null
    private var outAnimator: ObjectAnimator? = null

    fun setOnItemClick(fn: ((ExtensionItem) -> Unit)?) {
        onItemClick = fn
    }

    fun showUpsells(
        animate: Boolean,
        summary: String,
        upsells: List<ExtensionItem>,
        showException: Boolean
    ) {
        val binding = requireBinding()
        with(binding) {
            AnimationUtils.toggle(root, animate, inAnimator, outAnimator)
            this.summary.text = summary
            exceptionMessage.visibility = if (showException) View.VISIBLE else View.GONE
            // Each slot position maps to a list index, and only indexes 0 to 2 are used, so a
            // fourth upsell is never shown. With two items, slots 0 and 1 show them and slot 2 is
            // hidden.
            fun bindItem(position: Int, holder: ExtensionUpsellItemBinding) {
                val item = upsells.getOrNull(position)
                item?.let {
                    holder.root.apply {
                        visibility = View.VISIBLE
                        isSelected = item.isSelected
                        setOnClickListener { onItemClick?.invoke(item) }
                    }
                    holder.offerCost.apply {
                        text = item.offerCost
                        isSelected = item.isSelected
                    }
                    holder.offerName.apply {
                        text = item.offerName
                        isSelected = item.isSelected
                    }
                } ?: holder.root.apply {
                    visibility = View.GONE
                    setOnClickListener(null)
                }
            }
            bindItem(0, btnUpsellItem0)
            bindItem(1, btnUpsellItem1)
            bindItem(2, btnUpsellItem2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ExtensionUpsellsBinding.inflate(inflater, container, false).also { binding = it }.root.apply {
            // Both animators target the root view's alpha: the in animator goes from 0 to 1 and
            // the out animator from 1 to 0.
            inAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).prepare(this, true)
            outAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).prepare(this, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The animators hold the root view, so they are cancelled and dropped together with the
        // binding once the view is destroyed.
        inAnimator?.cancel()
        outAnimator?.cancel()
        inAnimator = null
        outAnimator = null
        binding = null
    }
}
