/*
 * Builds a TotalPriceBreakdownState of formatted labels and line items from a price breakdown load
 * action, then handles clicks on those items and dismissal. interpret routes each action. A load
 * builds and sends a fresh state. A click reads the current state from stateRelay and sends a copy
 * with one description toggled. A clear sends a dismiss event. Clicks can only change anything
 * after a load has sent a state.
 */
package com.ixlelix.android.viewmodel

import app.actions.PriceBreakdownAction
import app.checkout.event.DismissAction
import mvi.Action2
import app.res2.AppDrawables
import app.state.TotalPriceBreakdownState
import app.state.TotalPriceBreakdownState.UiText
import com.ixlelix.android.utility.CurrencyFormatter
import javax.inject.Inject

class PriceBreakdownViewModel2 @Inject constructor(
    private val priceFormatter: CurrencyFormatter
) : BaseMviViewModel() {

    override fun interpret(action: Action2) {
        when (action) {
            is PriceBreakdownAction.OnInitialLoad -> {
                val breakdownState = action.toPriceBreakdownState()
                sendState(breakdownState)
            }
            // Dismissal is sent as a one-time event rather than a state, so the breakdown state
            // stays as it was.
            PriceBreakdownAction.ClearBreakdownAction -> {
                sendEvent(DismissAction.DismissRequested.INSTANCE)
            }
            is PriceBreakdownAction.OnBreakdownItemClick -> {
                // A null result means no state has been sent yet, and then nothing is emitted.
                selectFeeItem(action)?.let { sendState(it) }
            }
        }
    }

    private fun selectFeeItem(action: PriceBreakdownAction.OnBreakdownItemClick): TotalPriceBreakdownState? {
        val state = stateRelay.value as TotalPriceBreakdownState? ?: return null
        // With no line items, the unchanged state is returned and sent again.
        val lineItems = state.lineItems ?: return state
        // action.id is used as a list index, which matches the ids assigned by mapIndexed below.
        // An out-of-range id, or an item without a full description, leaves the state unchanged.
        lineItems.getOrNull(action.id)?.takeIf { it.hasFullDescription } ?: return state

        return state.copy(
            lineItems = lineItems.map {
                val isSelected = it.id == action.id
                // The clicked item's description is toggled, all other items are collapsed
                it.copy(
                    isDescriptionTextViewVisible = it.isDescriptionTextViewVisible.takeIf { isSelected } == false
                )
            }
        )
    }

    private fun PriceBreakdownAction.OnInitialLoad.toPriceBreakdownState(): TotalPriceBreakdownState {
        // A null flag counts as no oversize fee.
        val hasOversizeFee = hasOnSiteOversizeFee == true
        return TotalPriceBreakdownState(
            isOversizeTextVisible = hasOversizeFee,
            oversizeText = hasOversizeFee.takeIf { it }?.let { UiText.VehicleText(vehicleName.orEmpty()) },
            totalPriceLabelText = isPowerBookingSearch.takeIf { it }?.let {
                UiText.QuantityPluralText(
                    powerBookingDateSize
                )
            } ?: UiText.DefaultText,
            totalPriceText = UiText.PlainText(priceFormatter.formatAmount(totalPrice, currencyType)),
            lineItems = priceBreakdownFee?.items?.mapIndexed { i, item ->
                val hasChildByIdText = !item.fullDescription.isNullOrBlank()
                // Every item starts collapsed. It is expandable only when its full description is
                // non-blank, although any non-null description is still set as descriptionText.
                TotalPriceBreakdownState.LineItem(
                    id = i,
                    descriptionText = item.fullDescription?.let { UiText.PlainText(it) },
                    dropdownIcon = if (hasChildByIdText) AppDrawables.expandableItemIcon else AppDrawables.plainItemIcon,
                    isDescriptionTextViewVisible = false,
                    hasFullDescription = hasChildByIdText,
                    labelText = if (isPowerBookingSearch && item.shortDescription == "Subtotal") {
                        // Only an item whose short description is exactly "Subtotal" shows the
                        // date quantity, and only during a power booking search.
                        UiText.QuantityText(powerBookingDateSize)
                    } else {
                        UiText.PlainText(item.shortDescription)
                    },
                    priceText = UiText.PlainText(priceFormatter.formatAmount(item.totalPrice, currencyType))
                )
            }
        )
    }

    companion object {
    }
}
