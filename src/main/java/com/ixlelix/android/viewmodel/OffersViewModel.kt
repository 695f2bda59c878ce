/*
 * Loads a campaign's credit offers, turns them into one fixed item or a set of radio choices,
 * tracks the user's pick, and emits a continue, invalid-user, cancel or error event. Actions enter
 * through interpret, which routes each to a handler. Handlers publish states through sendState,
 * and stateSubject mirrors the latest offers state so later steps can read it synchronously.
 * OnInitialLoad must run first; before that, a click emits an error and a refresh emits "No item
 * selected".
 */
package com.ixlelix.android.viewmodel

import com.ixlelix.android.model.ProductListItemRadio
import com.ixlelix.android.model.ProductListItemSingle
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.model.dto.ProductCampaignDTO
import com.ixlelix.model.dto.ProductDTO
import com.ixlelix.repository.PurchaseRepository
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import app.booking.util.observeOnMaybe
import mvi.Action2
import app.checkout.event.SpotEvent
import app.state.CampaignState
import app.actions.OfferActions
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject

class OffersViewModel @Inject constructor(
    private val purchaseRepository: PurchaseRepository,
    private val userRepository: UserRepository,
    private val priceFormatter: CurrencyFormatter,
    private val loginController: SessionManager
) : BaseMviViewModel() {

    // Keeps the latest state that carries offers, for synchronous reads.
    private val stateSubject: BehaviorSubject<CampaignState.CampaignWithOffersState> =
        BehaviorSubject.create<CampaignState.CampaignWithOffersState>().apply {
            // The subscription is made at construction. EmptyCampaignState is filtered out, so
            // during a reload this subject still holds the previous offers state.
            states.filter { it is CampaignState.CampaignWithOffersState }
                .map { it as CampaignState.CampaignWithOffersState }
                .subscribe(this)
        }

    /**
     * True only when the user is logged in and the flag is exactly false; a null flag, meaning no
     * offers state, never counts.
     */
    private fun isLoggedInNotFlagged(flagged: Boolean?) =
        loginController.isLoggedIn() && flagged == false

    private fun clearSelectedOffer() {
        // This reads stateRelay rather than stateSubject, so it does nothing while the current
        // state is EmptyCampaignState. Only the tracking flag is reset and the selection is left
        // as it is.
        stateRelay.value?.let { state ->
            (state as? CampaignState.CampaignWithOffersState)?.let {
                sendState(it.copy(shouldTrackViewedPrePayOffer = false))
            }
        }
    }

    /**
     * Sends only the Cancel event and leaves the state unchanged.
     */
    private fun emitInitialState() {
        sendEvent(
            SpotEvent.Cancel
        )
    }

    private fun emitSelectionState() {
        val currentState = stateSubject.value
        // A single item always counts as chosen; among radios, the first one marked selected is
        // used.
        val selectedItem = currentState?.offers?.firstOrNull {
            it is ProductListItemSingle ||
                    (it is ProductListItemRadio && it.isSelected)
        }

        val campaignId = currentState?.campaignId
        val flagged = currentState?.isEligible
        // A product is built only when both a chosen item and a campaign id exist.
        val productDto = selectedItem?.let {
            campaignId?.let {
                ProductDTO(
                    campaignId,
                    selectedItem.id,
                    selectedItem.price,
                    selectedItem.name,
                    selectedItem.description
                )
            }
        }

        sendEvent(
            when {
                // Order matters here. A logged-in user whose isEligible is false gets InvalidUser;
                // with isEligible true or null, the same selection falls through to Continue.
                productDto != null && isLoggedInNotFlagged(flagged) -> SpotEvent.InvalidUser(productDto)
                // A non-null productDto implies currentState is non-null, because campaignId was
                // read from it.
                productDto != null && selectedItem != null -> SpotEvent.Continue(productDto,
                    currentState!!.supportedCurrencyTypes,
                    currentState.campaignName
                )
                // The final else is reached only when an item is chosen but campaignId is null.
                selectedItem == null -> SpotEvent.Error("No item selected")
                else -> SpotEvent.Error("Unknown error")
            }
        )
    }

    private fun loadOffers(action: OfferActions.OnInitialLoad) {
        // The empty state is published before the request, and stateSubject ignores it.
        sendState(CampaignState.EmptyCampaignState)
        with(purchaseRepository.getCreditOffersForCampaign(action.campaignId)) {
            observeOnMaybe().subscribe(
                { buildOffersState(action, it) },
                ::emitDownloadError
            )
        }
    }

    private fun buildOffersState(
        action: OfferActions.OnInitialLoad,
        productCampaignDTO: ProductCampaignDTO
    ) {
        // With no items, only an error event is sent, so the state stays EmptyCampaignState.
        if (productCampaignDTO.items.isEmpty()) {
            sendEvent(SpotEvent.Error("No offers found"))
            return
        }

        val user = userRepository.getCurrentUser()

        val campaignId = productCampaignDTO.sku
        val campaignName = productCampaignDTO.name
        val productName = productCampaignDTO.name
        val description = productCampaignDTO.description

        with(productCampaignDTO.items) {
            // One item becomes a ProductListItemSingle with continue enabled. For example, three
            // items become three unselected radios with isContinueEnabled false until a click.
            val offers = if (size == 1) {
                listOf(
                    with(first()) {
                        ProductListItemSingle(
                            compaignId = productCampaignDTO.sku,
                            id = sku,
                            description = this.description ?: "",
                            price = price,
                            priceText = priceFormatter.formatAmount(price),
                            name = name ?: ""
                        )
                    }
                )
            } else {
                map {
                    ProductListItemRadio(
                        compaignId = productCampaignDTO.sku,
                        id = it.sku,
                        description = it.description ?: "",
                        price = it.price,
                        priceText = priceFormatter.formatAmount(it.price),
                        name = it.name ?: "",
                        isSelected = false
                    )
                }
            }

            sendState(
                CampaignState.CampaignWithOffersState(
                    campaignId = campaignId,
                    campaignName = campaignName,
                    header = productName,
                    summary = description,
                    offers = offers,
                    isContinueEnabled = size == 1,
                    isEligible = productCampaignDTO.meta.access,
                    email = user.emailAddress,
                    userId = user.userId,
                    shouldTrackViewedPrePayOffer = true,
                    logoUrl = productCampaignDTO.meta.logoUrl,
                    supportedCurrencyTypes = productCampaignDTO.meta.supportedCurrencyType
                )
            )

            // A preselected offer id is marked, and a selection event is emitted at once.
            // selectOffer reads stateSubject, so it expects the state sent above to have reached
            // it.
            action.offerId?.let { selectOfferAndRefresh(it) }
        }
    }

    private fun emitDownloadError(throwable: Throwable) {
        sendEvent(
            SpotEvent.Error("Error downloading offers", throwable)
        )
    }

    private fun selectOffer(action: OfferActions.OnOfferClick) {
        stateSubject.value?.let { state ->
            sendState(state.copy(
                offers = state.offers.map {
                    // Single items pass through unchanged. A click whose id matches no radio
                    // deselects them all yet still enables continue, so a later refresh emits "No
                    // item selected".
                    if (it is ProductListItemRadio) {
                        if (it.id == action.offerId) {
                            it.copy(isSelected = true)
                        } else {
                            it.copy(isSelected = false)
                        }
                    } else {
                        it
                    }
                },
                isContinueEnabled = true
            ))
        } ?: sendEvent(SpotEvent.Error("Offer click when no offers available"))
    }

    private fun selectOfferAndRefresh(offerId: String) {
        selectOffer(OfferActions.OnOfferClick(offerId))
        emitSelectionState()
    }

    override fun interpret(action: Action2) {
        // Actions of any other type are ignored silently.
        if (action !is OfferActions) return

        when (action) {
            is OfferActions.OnClose -> emitInitialState()
            is OfferActions.OnRefresh -> emitSelectionState()
            is OfferActions.OnInitialLoad -> loadOffers(action)
            is OfferActions.OnOfferClick -> selectOffer(action)
            is OfferActions.OnDismiss -> clearSelectedOffer()
        }
    }
}
