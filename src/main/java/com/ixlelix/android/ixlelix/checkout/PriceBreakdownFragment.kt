/*
 * Shows the checkout price breakdown. The host calls the public setters, which pass cart, promo
 * code, loading and position changes into a BreakdownViewModel shared at activity scope. Each
 * State it emits is redrawn into the header, the discount line, the fee rows and the item rows.
 * onViewCreated links that model to the CheckoutViewModel and starts both observers, and the close
 * button clears the promo code before handing control back through the dismiss callback.
 */
package com.ixlelix.android.ixlelix.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import viewmodels.BreakdownViewModel
import viewmodels.CheckoutViewModel
import viewmodels.ContactInfoRouter
import com.ixlelix.android.datamodel.MultidayDiscountSorter
import com.ixlelix.android.datamodel.PriceBreakdownItem
import com.ixlelix.android.ixlelix.BaseFragment
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.model.dto.SpotCart
import resources.AppResources
import warnings.WarningItem
import formatting.PriceFormatter
import analytics.AnalyticsTracker2
import databinding.FragmentPriceBreakdownBinding
import databinding.ItemPriceBreakdownBinding
import dialogs.DialogHelper
import repositories.UserRepository
import javax.inject.Inject

class PriceBreakdownFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ContactInfoRouter
    @Inject 
    lateinit var priceFormatter: PriceFormatter
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Set by the host through setCloseCallback; when it is null, close only clears the promo code.
     */
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Both models are scoped to the activity and built by the same injected factory, so any
     * fragment in that activity that uses these types sees the same instances.
     */
    private val cartViewModel: CheckoutViewModel by activityViewModels { createCartViewModelFactory() }
    private val breakdownViewModel: BreakdownViewModel by activityViewModels { createBreakdownViewModelFactory() }

    private var binding: FragmentPriceBreakdownBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when binding is null.
     */
    private val safeBinding: FragmentPriceBreakdownBinding
        get() = binding!!

    /**
     * Opens a dialog titled with the short description and showing the full one; the current
     * screenSource and the checkout source are passed with it.
     */
    private fun showFullDescription(item: PriceBreakdownItem, @Suppress("UNUSED_PARAMETER") view: View) {
        DialogHelper.showDetailDialog(
            requireActivity(),
            screenSource,
            AnalyticsTracker2.ScreenSource.CHECKOUT,
            item.shortDescription,
            item.fullDescription
        ).show()
    }

    private fun onStateChanged(
        state: BreakdownViewModel.State?
    ) {
        // A null state is ignored, so the last rendered content stays on screen.
        state?.let {
            renderState(it)
        }
    }

    private fun onCartItemsChanged(
        tuple: CheckoutViewModel.CheckoutWarningState
    ) {
        // Only selected WarningItem entries go on; for example [selected WarningItem, unselected
        // WarningItem, another type] passes just the first.
        val selectedWarnings = tuple.warnings
            .filterIsInstance<WarningItem>()
            .filter { it.isSelected }
        breakdownViewModel.update(
            warnings = selectedWarnings
        )
    }

    private fun renderState(state: BreakdownViewModel.State) {
        with(safeBinding) {
            titleView.text = state.title
            subtitleView.isVisible = state.subtitleVisible
            subtitleView.text = state.subtitle
            valueView.text = state.value
            infoView.isVisible = state.infoVisible
            infoView.text = state.info
            closeButton.isVisible = state.closeVisible
            subtitleView.isVisible = state.secondarySubtitleVisible
            subtitleView.text = state.secondarySubtitle
            noteView.isVisible = state.noteVisible
            noteView.text = state.note
            totalView.text = state.total
            // Without a discount, both the label and the value are hidden and the old discount
            // text is left in place.
            if (state.hasDiscount) {
                discountLabel.isVisible = true
                discountValue.text = state.discount
                discountValue.isVisible = true
            } else {
                discountLabel.isVisible = false
                discountValue.isVisible = false
            }
            // Fee rows are rebuilt only when the state carries a fee; a null fee leaves any
            // earlier fee rows on screen.
            state.fee?.let {
                feeContainer.removeAllViews()
                feeHeader.isVisible = false
                val allItems: MutableList<PriceBreakdownItem> = mutableListOf()
                // Each fee item is replaced by its own breakdown items, or kept as it is when it
                // has none: A(a1, a2) and B() give a1, a2, B, which are then ordered by
                // MultidayDiscountSorter.
                it.items.forEach { item ->
                    allItems.addAll(item.priceBreakdownItems.ifEmpty { listOf(item) })
                }
                allItems.sortedWith(MultidayDiscountSorter)
                    .forEach { priceBreakdownItem ->
                        addFeeItemRow(priceBreakdownItem)
                    }
            }
            // Cleared on every render so that repeated states do not stack duplicate rows.
            itemsContainer.removeAllViews()
            state.items.forEach { priceBreakdownItem ->
                addSimpleItemRow(priceBreakdownItem)
            }
        }
    }

    private fun addSimpleItemRow(
        priceBreakdownItem: PriceBreakdownItem
    ) {
        val description = priceBreakdownItem.shortDescription
        // With attachToRoot set to true, the row is added straight into itemsContainer.
        val rowBinding = ItemPriceBreakdownBinding.inflate(LayoutInflater.from(activity), binding!!.itemsContainer, true)
        rowBinding.description.text = description
        rowBinding.price.text =
            priceFormatter.format(priceBreakdownItem.totalPrice, priceBreakdownItem.currencyCode)
    }

    private fun addFeeItemRow(
        priceBreakdownItem: PriceBreakdownItem
    ) {
        val rawDescription = priceBreakdownItem.shortDescription
        // An active multiday selection takes priority and gives the day count; otherwise a cart of
        // two or more items gives its size, so with multiday off and 3 items the count is 3, and
        // with 1 item it is null.
        val multidayDescription: Int? = if (cartViewModel.multiday.isActive) {
            cartViewModel.multiday.days.size
        } else if (cartViewModel.cart.items.size >= 2) {
            cartViewModel.cart.items.size
        } else {
            null
        }
        // The fee label gets the count of days or cart items when there are several
        val description = if (multidayDescription != null && priceBreakdownItem.shortDescription == getString(AppResources.feeLabel)) {
            getString(AppResources.feeLabelWithCount, multidayDescription)
                ?: priceBreakdownItem.shortDescription
        } else {
            rawDescription
        }
        val rowBinding = ItemPriceBreakdownBinding.inflate(LayoutInflater.from(activity), binding!!.feeContainer, true)
        rowBinding.description.text = description
        rowBinding.price.text =
            priceFormatter.format(priceBreakdownItem.totalPrice, priceBreakdownItem.currencyCode)
        // The info button is shown and wired only when there is non-blank detail text to open.
        if (priceBreakdownItem.fullDescription.isNullOrBlank().not()) {
            rowBinding.infoButton.isVisible = true
            rowBinding.infoButton.setOnClickListener {
                showFullDescription(
                    priceBreakdownItem, it
                )
            }
        }
    }

    private fun onCloseClicked(
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        // The promo code is cleared in the shared model before the host is told to dismiss.
        breakdownViewModel.update(
            promoCode = null
        )
        dismissCallback?.invoke()
    }

    /**
     * Returns the same factory as the cart model, so that factory has to build both view model
     * types.
     */
    private fun createBreakdownViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory
    }
    
    private fun createCartViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory
    }

    fun applyPromoCode(promoCode: CheckDTO) {
        breakdownViewModel.update(
            promoCode = promoCode
        )
    }

    fun updateCart(cart: SpotCart?) {
        breakdownViewModel.update(
            cart = cart
        )
    }

    /**
     * Showing the content triggers an update with no arguments; the result is null when no view
     * exists yet.
     */
    fun setContentVisible(visible: Boolean): Unit? {
        if (visible) {
            breakdownViewModel.update()
        }
        return view?.let { it.isVisible = visible }
    }

    fun setSelectedPosition(position: Int) {
        breakdownViewModel.selectPosition(position)
    }

    fun setLoadingState(isLoading: Boolean) {
        breakdownViewModel.update(
            loading = isLoading
        )
    }

    fun setCloseCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container as parent.
        binding = FragmentPriceBreakdownBinding.inflate(inflater, null, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Drops the view references after the view is gone; the observers are tied to
        // viewLifecycleOwner, so they stop at the same point.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The model is linked to the checkout model and given the current user before either
        // observer is attached.
        breakdownViewModel.bindCart(cartViewModel)
        breakdownViewModel.setUser(userRepository.currentUser)
        breakdownViewModel.state.observe(viewLifecycleOwner, ::onStateChanged)
        cartViewModel.warningState.observe(viewLifecycleOwner, ::onCartItemsChanged)
        safeBinding.closeButton.setOnClickListener(::onCloseClicked)
    }
}
