/*
 * Drives the auto-refill settings screen. Incoming actions become offer-list, payment-card and
 * summary states. Each state goes out through sendState, and init copies the latest state of each
 * kind back into its own BehaviorSubject. onAction reads those cached values to rebuild
 * selections, summaries and the save request. ManageAutoRefillInitialAction fills the offer list
 * first, and the other actions change the screen only once an offer list is cached.
 */
package com.ixlelix.android.viewmodel

import mvi.Action2 as Action
import mvi.ActionHandler
import androidx.lifecycle.viewModelScope
import app.actions.ManageAutoRefillInitialAction
import app.actions.SaveClickAction
import app.actions.PaymentMethodClickAction
import app.actions.PaymentMethodSelectedAction
import app.actions.RefillOptionSelectedAction
import app.actions.ToggleAutoRefillAction
import com.ixlelix.android.model.AutoRefillText
import com.ixlelix.android.model.ProductListItem
import com.ixlelix.android.model.ProductListItemRadio
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.repository.AutoRefillRepository
import com.ixlelix.model.dto.CampaignDTO
import app.checkout.event.PaymentEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.booking.util.PaymentMethodLabels.getCreditCardIconRes
import app.booking.util.PaymentMethodLabels.getCreditCardSource
import app.state.CheckoutState
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * ViewModel for dealing with multiple/flexible pricing and auto refill.
 */
class AutoRefillViewModel @Inject constructor(
  private val repository: AutoRefillRepository,
  private val priceFormatter: CurrencyFormatter
) : BaseViewModel3(), ActionHandler {

  /**
   * Keeps only the latest offer list, which selection, toggle and save all read back.
   */
  private val listSubject = BehaviorSubject.create<CheckoutState.OffersState>()
  /**
   * Latest chosen card; its id is what SaveClickAction sends as the payment method.
   */
  private val cardSubject = BehaviorSubject.create<CheckoutState.PaymentMethodState>()
  /**
   * Latest summary; refreshSummary reuses its threshold because actions after the first load carry
   * none.
   */
  private val selectionSubject = BehaviorSubject.create<CheckoutState.SummaryState>()

  /**
   * Routes each emitted state into the subject for its type, so each subject's value follows the
   * last state of that kind.
   */
  init {
    states.filter(ListStateFilter)
        .map(ListStateCast)
        .subscribe(listSubject)

    states.filter(CardStateFilter)
        .map(CardStateCast)
        .subscribe(cardSubject)

    states.filter(SelectionStateFilter)
        .map(SelectionStateCast)
        .subscribe(selectionSubject)
  }

  /**
   * Emits nothing when the repository has no card for the id, so the previous card state stays on
   * screen.
   */
  private fun emitCardState(cardId: String) {
    repository.getCreditCard(cardId)?.let { card ->
      sendState(
          CheckoutState.PaymentMethodState(
              id = card.cardId,
              description = getCreditCardSource(card),
              icon = getCreditCardIconRes(card)
          )
      )
    }
  }

  /**
   * A null product means auto-refill is off, so the summary then shows only the threshold and no
   * price.
   */
  private fun emitSummary(threshold: Int, selectedProduct: ProductListItem?) {
    sendState(
        when {
          selectedProduct != null -> CheckoutState.SummaryState(
              threshold = threshold, text = AutoRefillText.AutoRefillOnSummary(
                priceFormatter, selectedProduct.price, threshold
            )
          )
          else -> CheckoutState.SummaryState(
              threshold = threshold, text = AutoRefillText.AutoRefillOffSummary(
                priceFormatter, threshold
            )
          )
        }
    )
  }

  /**
   * Marks an item selected when its sku equals selectedId. For example, items A and B with
   * selectedId "B" give A unselected and B selected.
   */
  private fun mapCampaignItems(campaign: CampaignDTO, selectedId: String?): List<ProductListItem> {
    return campaign.items.map { item ->
      ProductListItemRadio(
          compaignId = campaign.sku,
          id = item.sku,
          description = item.description,
          price = item.price,
          priceText = priceFormatter.formatDisplayPrice(item.price),
          name = item.name,
          isSelected = item.sku == selectedId
      )
    }
  }

  /**
   * Emits only when a summary threshold is cached and a radio item is selected. With
   * autoRefillEnabled false, the product becomes null and the off summary is shown.
   */
  private fun refreshSummary(autoRefillEnabled: Boolean) {
    val summary = selectionSubject.value
    val threshold = summary?.threshold
    val campaign = listSubject.value

    val selectedProduct = campaign?.products?.firstOrNull { (it as? ProductListItemRadio)?.isSelected == true }

    if (threshold != null && selectedProduct != null) {
      emitSummary(threshold, selectedProduct.takeIf { autoRefillEnabled })
    }
  }

  /**
   * Actions other than ManageAutoRefillInitialAction and PaymentMethodClickAction work on the
   * cached states.
   */
  override fun onAction(action: Action) {
    when (action) {
      is ManageAutoRefillInitialAction -> viewModelScope.launch {
        sendEvent(PaymentEvent.ShowLoader)
        val subscription = repository.getCreditOfferSubscription()
        // With no subscription, nothing is emitted and only the loader is hidden.
        if (subscription != null) {
          val items = mapCampaignItems(subscription.campaign, subscription.selectedProductId)
          // Auto-refill counts as on whenever the subscription has a selected product.
          val autoRefillEnabled = subscription.selectedProductId != null
          sendState(CheckoutState.OffersState(items, autoRefillEnabled, when {
            // No message when the subscription is available. Otherwise a zero discount picks the
            // secondary text and any other discount picks the primary text.
            subscription.isAvailable -> null
            subscription.discountPercentage == 0 -> CheckoutState.MessageText.SecondaryMessageText
            else -> CheckoutState.MessageText.PrimaryMessageText
          }))
          subscription.cardExternalId?.let { cardId -> emitCardState(cardId) }
          val threshold = subscription.threshold
          // Matches the selected product by id in the cached list, so a non-radio item with that
          // id also counts.
          val selectedItem = listSubject.value
            ?.products?.firstOrNull { it.id == subscription.selectedProductId }
          emitSummary(threshold, selectedItem)
        }
        sendEvent(PaymentEvent.HideLoader)
      }

      is SaveClickAction -> {
        // Any of the three values may be null when no state of that kind has been cached yet.
        val list = listSubject.value
        val paymentMethod = cardSubject.value
        repository.updateAutoRefill(
            list?.products?.firstOrNull { (it as? ProductListItemRadio)?.isSelected == true }?.id,
            list?.isAutoRefillEnabled,
            paymentMethod?.id
        )
            .onStart { sendEvent(PaymentEvent.ShowLoader) }
            .onEach { sendEvent(PaymentEvent.AutoRefillUpdated) }
            .catch { sendEvent(PaymentEvent.Error) }
            .onCompletion { sendEvent(PaymentEvent.HideLoader) }
            .launchIn(viewModelScope)
      }

      is RefillOptionSelectedAction -> {
        val offersState = listSubject.value
        if (offersState != null) {
          // Selects only the radio item whose id matches the chosen product and clears the rest.
          // Non-radio items pass through unchanged.
          val updatedList = offersState.products.map {
            (it as? ProductListItemRadio)?.let { item ->
              item.copy(isSelected = item.id == action.product.id)
            } ?: it
          }
          sendState(offersState.copy(
              products = updatedList,
              isAutoRefillEnabled = offersState.isAutoRefillEnabled
          ))
        }
        // Rebuilds the summary with the list's current on/off flag.
        listSubject.value
            ?.let { refreshSummary(it.isAutoRefillEnabled) }
      }

      is PaymentMethodClickAction -> sendEvent(PaymentEvent.SelectPaymentMethod(action.paymentMethodId))

      is ToggleAutoRefillAction -> {
        val offersState = listSubject.value
        if (offersState != null) {
          // Toggling only flips the flag and leaves the selected product in place, so switching
          // back on restores the priced summary.
          sendState(offersState.copy(isAutoRefillEnabled = action.enabled))
        }
        refreshSummary(action.enabled)
      }

      is PaymentMethodSelectedAction -> emitCardState(action.cardExternalId)
    }
  }

  companion object {
    /**
     * Each filter/cast pair is used in that order. The cast is reached only by values that passed
     * its filter, and without that filter it would throw for other state types.
     */
    private object ListStateFilter : (Any) -> Boolean {
      override fun invoke(it: Any): Boolean = it is CheckoutState.OffersState
    }

    private object ListStateCast : (Any) -> CheckoutState.OffersState {
      override fun invoke(it: Any): CheckoutState.OffersState = it as CheckoutState.OffersState
    }

    private object CardStateFilter : (Any) -> Boolean {
      override fun invoke(it: Any): Boolean = it is CheckoutState.PaymentMethodState
    }

    private object CardStateCast : (Any) -> CheckoutState.PaymentMethodState {
      override fun invoke(it: Any): CheckoutState.PaymentMethodState = it as CheckoutState.PaymentMethodState
    }

    private object SelectionStateFilter : (Any) -> Boolean {
      override fun invoke(it: Any): Boolean = it is CheckoutState.SummaryState
    }

    private object SelectionStateCast : (Any) -> CheckoutState.SummaryState {
      override fun invoke(it: Any): CheckoutState.SummaryState = it as CheckoutState.SummaryState
    }
  }
}
