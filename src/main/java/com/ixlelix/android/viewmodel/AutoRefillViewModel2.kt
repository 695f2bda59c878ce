/*
 * Builds and updates the add-credit checkout screen, which offers credit products and an
 * auto-refill option. A ClearProductAction loads the first credit campaign, turns its products
 * into one single item or a list of radio items, and sends the initial AddCreditState along with
 * an analytics event. The later actions read that state back from stateSubject, copy it with the
 * selection or checkbox changed, and send it again. Each change rebuilds the auto-refill summary
 * text with autoRefillText. ResetProductAction passes the chosen product on through a Continue
 * event.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import app.actions.ProductAction
import app.booking.util.CampaignTypeMapper
import app.checkout.event.CheckoutEvent
import app.state.CreditState
import com.ixlelix.android.model.AutoRefillText
import com.ixlelix.android.model.ProductListItem
import com.ixlelix.android.model.ProductListItemRadio
import com.ixlelix.android.model.ProductListItemSingle
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.repository.PurchaseRepository
import com.ixlelix.repository.UserRepository
import mvi.Action2 as Action
import mvi.ActionHandler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.launch
import javax.inject.Inject

class AutoRefillViewModel2 @Inject constructor (
    private val repository: PurchaseRepository,
    private val priceFormatter: CurrencyFormatter,
    userRepository: UserRepository,
) : BaseViewModel3(), ActionHandler {

    /**
     * Mirrors the base `states` stream, keeping only AddCreditState values, so the action handlers
     * can read the latest one from `.value`. It stays null until the first AddCreditState arrives,
     * and until then the handlers' `?.let` blocks do nothing.
     */
    private val stateSubject = BehaviorSubject.create<Any>().apply {
        states
            .filter(SummaryTypeFilter)
            .map(SummaryMapper)
            .subscribe(this)
    }

    /**
     * Read once at construction, so the email and user id sent with TrackAnalytics come from the
     * user that was current at that moment.
     */
    private val user: UserEntity

    private companion object

    /**
     * Keeps only the add-credit states of the base state stream.
     */
    private object SummaryTypeFilter : (Any) -> Boolean {
        override fun invoke(it: Any) = it is CreditState.AddCreditState
    }

    /**
     * Only casts the value; it runs after SummaryTypeFilter, so every value that reaches it is
     * already an AddCreditState.
     */
    private object SummaryMapper : (Any) -> Any {
        override fun invoke(it: Any): Any = (it as CreditState.AddCreditState)
    }

    init {
        user = userRepository.currentUser
    }

    /**
     * Content for auto-refill text for the summary panel
     */
    private fun autoRefillText(
        thresholdAmount: Int,
        isAutoRefillEnabledChecked: Boolean,
        product: ProductListItem? = null
    ): AutoRefillText {
        return if (product != null && isAutoRefillEnabledChecked) {
            //If autorefill is enabled for a campaign and the user has selected a value
            AutoRefillText.AutoRefillOnSummary(priceFormatter, product.price, thresholdAmount)
        } else
        //If autorefill is not enabled for a campaign or
        //If autorefill is enabled for a campaign and the user has not selected a value
            AutoRefillText.AutoRefillOffSummary(priceFormatter, thresholdAmount)
    }

    override fun onAction(action: Action) {
        when (action) {
            is ProductAction.ClearProductAction -> viewModelScope.launch {
                // The loader is shown before the request and hidden at the end, after both the
                // found and the not-found branches.
                sendEvent(CheckoutEvent.ShowLoader)

                // Only the first campaign returned is used; an empty result sends
                // CheckoutEvent.Error and no state.
                val creditOffers = repository.getCreditOffers("base_offer_campaign")
                val singleProduct = creditOffers.firstOrNull()
                if (singleProduct != null) {
                    // Exactly one product gives a single item that needs no selection. Any other
                    // count, including zero, gives radio items that all start unselected, so the
                    // user must pick one.
                    val products = when (singleProduct.productDTOs.size) {
                        1 -> {
                            singleProduct.productDTOs.first().let {
                                listOf(
                                    ProductListItemSingle(
                                        compaignId = singleProduct.id,
                                        id = it.sku,
                                        description = it.description ?: "",
                                        price = it.price,
                                        priceText = priceFormatter.formatAmount(it.price),
                                        name = it.name ?: ""
                                    )
                                )
                            }
                        }

                        else -> {
                            singleProduct.productDTOs.map {
                                ProductListItemRadio(
                                    compaignId = singleProduct.id,
                                    id = it.sku,
                                    description = it.description ?: "",
                                    priceText = priceFormatter.formatAmount(it.price),
                                    price = it.price,
                                    name = it.name ?: "",
                                    isSelected = false
                                )
                            }
                        }
                    }
                    val campaignType = singleProduct.creditCampaignTypeDTO.let(CampaignTypeMapper::mapToCampaignType)
                    // The `products.size == 1` argument is true only on the single-item branch.
                    // The summary text starts as the off text because autoRefillText gets false
                    // and no product.
                    sendState(
                        CreditState.AddCreditState(
                            singleProduct.onlyAvailableHeader,
                            singleProduct.description,
                            products,
                            products.size == 1,
                            singleProduct.autoReload,
                            false,
                            singleProduct.thresholdAmount,
                            autoRefillText(singleProduct.thresholdAmount, false),
                            campaignType,
                            singleProduct.creditOfferCurrencyDTO
                        )
                    )
                    // Analytics are sent only after the state, and only when a campaign was found.
                    sendEvent(
                        CheckoutEvent.TrackAnalytics(
                            campaignId = singleProduct.id,
                            isAccessible = singleProduct.access,
                            email = user.emailAddress,
                            userId = user.userId
                        )
                    )
                } else sendEvent(CheckoutEvent.Error)

                sendEvent(CheckoutEvent.HideLoader)
            }

            is ProductAction.ProductSelectedAction -> (stateSubject.value as CreditState.AddCreditState?)?.let { state ->
                // Get the list, deselect others and select the clicked one
                val products = state.products.map { prod ->
                    if (prod is ProductListItemRadio) {
                        // Exactly the radio item whose id matches is marked selected; single items
                        // pass through unchanged. If no id matches, every radio item ends up
                        // unselected.
                        if (prod.id == action.productId) prod.copy(isSelected = true)
                        else prod.copy(isSelected = false)
                    } else prod
                }

                // Searched in the old list, which holds the same ids and prices as the new one. A
                // null result here gives the off summary text.
                val selectedProduct = state.products.firstOrNull { product ->
                    product is ProductListItemRadio && product.id == action.productId
                }

                sendState(
                    state.copy(
                        products = products,
                        isContinueEnabled = true,
                        autoRefillText = autoRefillText(
                            state.thresholdAmount,
                            state.isAutoRefillChecked,
                            selectedProduct
                        )
                    )
                )
            }

            // Save the autofill checked state
            is ProductAction.AutoRefillCheckedAction -> (stateSubject.value as CreditState.AddCreditState?)?.let { state ->

                val selectedProduct = state.products.firstOrNull { prod ->
                    prod is ProductListItemRadio && prod.isSelected
                }

                // The product comes from the selected radio item only, so with a single-item list
                // it is null and the text stays off even when the box is checked.
                sendState(
                    state.copy(
                        isAutoRefillChecked = action.isChecked,
                        autoRefillText = autoRefillText(
                            state.thresholdAmount,
                            action.isChecked,
                            selectedProduct
                        )
                    )
                )
            }

            // Get the selected product and send it for processing
            is ProductAction.ResetProductAction -> (stateSubject.value as CreditState.AddCreditState?)?.let { state ->
                state.products.asSequence().firstOrNull {
                    // A single item counts as chosen by itself, while a radio item counts only if
                    // it is selected; with no match, no Continue event is sent.
                    it is ProductListItemSingle ||
                            (it is ProductListItemRadio && it.isSelected)
                }?.let { product ->
                    sendEvent(
                        CheckoutEvent.Continue(
                            product,
                            state.isAutoRefillEnabled,
                            state.isAutoRefillChecked,
                            state.campaignType,
                            state.supportedCurrencyTypes
                        )
                    )
                }
            }
        }
    }
}
