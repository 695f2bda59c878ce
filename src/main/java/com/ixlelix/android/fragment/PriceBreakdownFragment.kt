/*
 * Shows a checkout price breakdown: fee rows, add-on detail rows, promo code lines and an optional
 * credit line, all drawn from the view state that PriceBreakdownViewModel publishes. The host
 * pushes its inputs (cart, price, reseller flag, promo code, visibility) through the public
 * setters, and most of these go through setCartDetails on the view model. The view model's
 * LiveData then drives render, which rebuilds the row containers each time. Both view models are
 * activity-scoped, so they are shared with other fragments of the same activity. Add-on selection
 * changes from CheckoutViewModel are fed back into the breakdown model as the currently selected
 * PCP add-ons.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.ixlelix.android.datamodel.MultidayDiscountSorter
import com.ixlelix.android.datamodel.PriceBreakdownItem
import com.ixlelix.android.model.PCPAddOnItem
import com.ixlelix.android.model.SpotCart
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.viewmodel.CheckoutViewModel
import com.ixlelix.android.viewmodel.PriceBreakdownViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.repository.UserRepository
import app.binding2.ImageTextBinding2
import app.binding2.SummaryBinding
import dialogs.Dialogs.createAnalyticsDialog
import javax.inject.Inject
import res.R

class PriceBreakdownFragment : BaseFragment() {

    /**************************************************************************************************
     * Variables
     *
     */

    private var _binding: SummaryBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so it may only be touched while
     * the view exists.
     */
    private val binding get() = _binding!!

    @Inject lateinit var priceFormatter: CurrencyFormatter
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both view models come from the same injected factory, so they can only be resolved after
     * injection, which is why first access is in onViewCreated.
     */
    private val viewModel: PriceBreakdownViewModel by activityViewModels { viewModelFactory }
    private val addOnViewModel: CheckoutViewModel by activityViewModels { viewModelFactory }
    /**
     * Runs after the promo code is removed; when null, removing the promo code only updates the
     * view model.
     */
    private var backAction: (() -> Unit)? = null

    /**************************************************************************************************
     * Overrides
     *
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        SummaryBinding.inflate(inflater, null, false).also { _binding = it }.root

    override fun onDestroyView() {
        // Dropping the binding here prevents the fragment from holding the destroyed view
        // hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Links the shared checkout model into the breakdown model before any observer is
        // registered.
        viewModel.checkoutViewModel = addOnViewModel

        viewModel.user = userRepository.currentUser
        viewModel.getViewStateLiveData().observe(viewLifecycleOwner) { applyViewState(it) }
        addOnViewModel.getViewState().observe(viewLifecycleOwner) { addOnViewStateChanged(it) }

        binding.promoIcon.setOnClickListener { onFooterClick(it) }
    }

    /**************************************************************************************************
     * Internal Methods
     *
     */

    private fun onFooterClick(view: View) {
        // Passing promoCode = null clears the applied promo code before the host's back action
        // runs.
        viewModel.setCartDetails(promoCode = null)
        backAction?.invoke()
    }

    /**
     * Null states are ignored, which leaves the last rendered values on screen.
     */
    private fun applyViewState(state: PriceBreakdownViewModel.PriceBreakdownViewState?) = state?.let { render(it) }

    private fun render(state: PriceBreakdownViewModel.PriceBreakdownViewState) = with(binding) {
        totalLabel.text = state.priceBreakdownOriginalPriceText
        itemOneText.isVisible = state.isPromoCodeDetailsTitleVisible
        itemOneText.text = state.promoCodeDetailsTitle
        totalNote.text = state.totalPriceTitle
        itemThreeText.isVisible = state.isPromoCodeTitleVisible
        itemThreeText.text = state.promoCodeTitle
        promoIcon.isVisible = state.isPromoCodeRemoveButtonVisible
        itemTwoText.isVisible = state.isPromoCodeDetailsTextVisible
        itemTwoText.text = state.promoCodeDetailsText
        itemFourText.isVisible = state.isPromoCodeValueTextVisible
        itemFourText.text = state.promoCodeValueText

        feeLabel.text = state.priceBreakdownTotalText
        // The credit label and its value are shown or hidden together.
        if (state.isIxleLixCreditVisible) {
            discountAmount.isVisible = true
            totalAmount.isVisible = true
            totalAmount.text = state.ixleLixCreditValue
        } else {
            discountAmount.isVisible = false
            totalAmount.isVisible = false
        }

        // When there is no breakdown, the previous fee rows are left as they are; when there is
        // one, the summary is hidden and the rows are rebuilt from scratch.
        state.priceBreakdown?.let {
            summaryContainer.isVisible = false
            sectionList.removeAllViews()

            val feature = mutableListOf<PriceBreakdownItem>()
            // Flattens one level: an item with sub-items contributes only its sub-items, and one
            // without contributes itself, so A(a1, a2) and B() give [a1, a2, B].
            it.items.forEach { baseItem ->
                val items = baseItem.priceBreakdownItems.ifEmpty { listOf(baseItem) }
                feature.addAll(items)
            }

            feature.sortedWith(MultidayDiscountSorter).forEach { addFeeRow(it) }
        }

        // Unlike the fee rows, the detail rows are cleared on every render, even when pcpBreakdown
        // is empty.
        itemsList.removeAllViews()
        state.pcpBreakdown.forEach { addDetailRow(it) }
    }

    /**
     * Inflating with attachToParent = true adds each row straight to itemsList.
     */
    private fun addDetailRow(item: PriceBreakdownItem) = with(ImageTextBinding2.inflate(LayoutInflater.from(activity), binding.itemsList, true)) {
        titleView.text = item.shortDescription
        subtitleView.text = priceFormatter.formatAmount(item.totalPrice, item.currencyCode)
    }

    private fun addFeeRow(item: PriceBreakdownItem) = with(addOnViewModel) {
        // The add-on count wins when add-ons exist; otherwise the cart count is used only if it is
        // 2 or more, so a single-item cart gives null and the plain description.
        val quantity = if (hasAddOns) {
            addOnCount
        } else {
            cartItemCount.takeIf { it >= 2 }
        }

        // Only a row whose description exactly equals the fee string is relabelled with the
        // day_fee text, using the quantity.
        val description = if (quantity != null && item.shortDescription == getString(R.string.fee)) {
            getString(R.string.day_fee, quantity)
        } else {
            item.shortDescription
        }

        ImageTextBinding2.inflate(LayoutInflater.from(activity), binding.sectionList, true).run {
            titleView.text = description
            subtitleView.text = priceFormatter.formatAmount(item.totalPrice, item.currencyCode)

            // The info icon is wired up only when there is a non-blank full description to show.
            if (!item.fullDescription.isNullOrBlank()) {
                iconView.isVisible = true
                iconView.setOnClickListener { showItemInfo(item) }
            }
        }
    }

    /**
     * Every add-on state change replaces the selection with just the selected PCPAddOnItem
     * entries; other upsell types are dropped.
     */
    private fun addOnViewStateChanged(state: CheckoutViewModel.AddOnViewState) {
        viewModel.setCartDetails(
            newSelectedPCPAddOnItems = state.addOnUpsells.filterIsInstance<PCPAddOnItem>().filter { it.isSelected }
        )
    }

    /**
     * A null full description is passed as an empty string.
     */
    private fun showItemInfo(item: PriceBreakdownItem) {
        createAnalyticsDialog(
            ixleLixAnalytics,
            EventTracker.ScreenName.CHECKOUT,
            requireActivity(),
            item.fullDescription.orEmpty(),
            item.shortDescription
        ).show()
    }

    /**************************************************************************************************
     * Actions
     *
     */

    fun setCart(cart: SpotCart) {
        viewModel.setCartDetails(cart = cart)
    }

    /**
     * Showing the fragment also triggers setCartDetails() with no arguments; the result is null,
     * and no visibility change is applied, when the view does not exist yet.
     */
    fun setVisible(isVisible: Boolean): Unit? {
        if (isVisible) viewModel.setCartDetails()
        return view?.let { it.visibility = if (isVisible) View.VISIBLE else View.GONE }
    }

    fun setPrice(price: Int) {
        // Unlike the other setters, this only stores the value and does not call setCartDetails.
        viewModel.price = price
    }

    fun setBusiness(business: Boolean) {
        viewModel.setCartDetails(isReseller = business)
    }

    fun setBackAction(callback: (() -> Unit)?) {
        // Replaces any earlier callback; null disables it.
        backAction = callback
    }

    fun setPromoCode(promoCode: CheckDTO?) {
        viewModel.setCartDetails(promoCode = promoCode)
    }

}
