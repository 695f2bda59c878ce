/*
 * Shows up to three extension offers in fixed button slots, with fade in/out of the whole panel,
 * and reports a tapped offer to a host-supplied callback. The host calls showUpsells to fill the
 * slots and setOnItemSelected to receive clicks. The binding and animators exist only between
 * onCreateView and onDestroyView, so showUpsells must be called within that window.
 */
package com.ixlelix.android.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui2.prepareFadeAnimator
import app.ui2.toggleViewAnimation
import com.ixlelix.android.datamodel.ExtensionItem
import databinding.FragmentExtensionUpsellsBinding
import databinding.ItemExtensionUpsellBinding

class ExtensionUpsellsFragment : BaseFragment() {
    private var onItemSelected: ((ExtensionItem) -> Unit)? = null
    private var binding: FragmentExtensionUpsellsBinding? = null
    private var fadeInAnimator: ObjectAnimator? = null
    private var fadeOutAnimator: ObjectAnimator? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentExtensionUpsellsBinding.inflate(inflater, container, false)
        val root = getBinding().root
        // Both animators target the root's alpha, one rising 0 to 1 and one falling 1 to 0, and
        // are handed to toggleViewAnimation in showUpsells.
        fadeInAnimator =
            ObjectAnimator.ofFloat(root, "alpha", 0f, 1f).prepareFadeAnimator(root, true)
        fadeOutAnimator =
            ObjectAnimator.ofFloat(root, "alpha", 1f, 0f).prepareFadeAnimator(root, false)
        return root
    }

    private fun bindUpsellItem(
        upsells: List<ExtensionItem>,
        position: Int,
        itemBinding: ItemExtensionUpsellBinding
    ) {

        // getOrNull maps positions past the list end to null: with two items, slot 2 takes the
        // else branch and is hidden.
        val item = upsells.getOrNull(position)
        if (item != null) {
            itemBinding.root.apply {
                visibility = View.VISIBLE
                // The selected flag is set on the root and both texts so each can style its own
                // selected look.
                isSelected = item.isSelected
                setOnClickListener {
                    onItemClick(item, it)
                }
            }

            itemBinding.primaryText.apply {
                text = item.offerCost
                isSelected = item.isSelected
            }
            itemBinding.secondaryText.apply {
                text = item.offerName
                isSelected = item.isSelected
            }
        } else {
            itemBinding.root.apply {
                visibility = View.GONE
                // The listener is removed as well, so a hidden slot cannot report an item from an
                // earlier call.
                setOnClickListener(null)
            }
        }
    }

    private fun onItemClick(upsell: ExtensionItem, view: View) {
        // Nothing happens when no callback is set or it was cleared with null.
        onItemSelected?.invoke(upsell)
    }

    /**
     * Throws a NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun getBinding() = binding!!

    fun showUpsells(
        isVisible: Boolean,
        summary: String,
        items: List<ExtensionItem>,
        isReservationNotUpdatableAfterEntry: Boolean
    ) {
        getBinding().apply {
            root.toggleViewAnimation(isVisible, fadeInAnimator, fadeOutAnimator)
            subtitleText.text = summary
            exceptionMessage.isVisible = isReservationNotUpdatableAfterEntry
            // Only indices 0 to 2 are bound; any further items in the list are never displayed.
            bindUpsellItem(items, 0, btnUpsellItem0)
            bindUpsellItem(items, 1, btnUpsellItem1)
            bindUpsellItem(items, 2, btnUpsellItem2)
        }
    }

    fun setOnItemSelected(function: ((ExtensionItem) -> Unit)?) {
        onItemSelected = function
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Running animations are cancelled, and the animators and binding released, so nothing
        // outlives the destroyed view.
        fadeInAnimator?.cancel()
        fadeOutAnimator?.cancel()
        fadeInAnimator = null
        fadeOutAnimator = null
        binding = null
    }
}
