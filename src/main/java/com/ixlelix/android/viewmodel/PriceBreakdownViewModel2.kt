package com.ixlelix.android.viewmodel

import app.actions.PriceBreakdownAction
import app.checkout.event.DismissAction
import mvi.Action2
import app.res2.AppDrawables
import app.state.TotalPriceBreakdownState
import app.state.TotalPriceBreakdownState.UiText
import com.ixlelix.android.utility.CurrencyFormatter

class PriceBreakdownViewModel2(
    private val priceFormatter: CurrencyFormatter
) : BaseMviViewModel() {

    override fun interpret(action: Action2) {
        when (action) {
            is PriceBreakdownAction.OnPriceBreakdownLoadAction -> {
                val breakdownState = action.toPriceBreakdownState()
                sendState(breakdownState)
            }
            PriceBreakdownAction.ClearBreakdownAction -> {
                sendEvent(DismissAction.DismissRequested)
            }
            is PriceBreakdownAction.OnBreakdownItemClickAction -> {
                selectFeeItem(action)?.let { sendState(it) }
            }
        }
    }

    private fun selectFeeItem(action: PriceBreakdownAction.OnBreakdownItemClickAction): TotalPriceBreakdownState? {
        // Returns null when no breakdown has been loaded yet, and the caller then sends no state.
        val state = stateRelay.value as TotalPriceBreakdownState? ?: return null
        val lineItems = state.lineItems ?: return state
        // A click on an index outside the list, or on an item without a full description, returns
        // the state unchanged, so open descriptions stay as they are.
        lineItems.getOrNull(action.breakdownItemId)?.takeIf { it.hasFullDescription } ?: return state

        return state.copy(
            lineItems = lineItems.map {
                // Item ids equal their list index, so the clicked id also works as a position in
                // getOrNull above.
                val isSelected = it.id == action.breakdownItemId
                // The clicked item's description is toggled, all other items are collapsed
                it.copy(
                    isDescriptionTextViewVisible = it.isDescriptionTextViewVisible.takeIf { isSelected } == false
                )
            }
        )
    }

    private fun PriceBreakdownAction.OnPriceBreakdownLoadAction.toPriceBreakdownState(): TotalPriceBreakdownState {
        // A null oversize flag counts as no fee, so no icon and no vehicle text are shown.
        val hasOversizeFee = hasOnSiteOversizeFee == true
        return TotalPriceBreakdownState(
            isOversizeFeeIconViewVisible = hasOversizeFee,
            vehicleText = hasOversizeFee.takeIf { it }?.let { UiText.VehicleText(vehicleName.orEmpty()) },
            totalPriceLabelText = powerBookingSearch.takeIf { it }?.let {
                UiText.QuantityPluralText(
                    powerBookingDateSize
                )
            } ?: UiText.DefaultText,
            totalPriceText = UiText.PlainText(priceFormatter.formatAmount(totalPrice, currencyType)),
            lineItems = priceBreakdownFee?.items?.mapIndexed { i, item ->
                val hasChildByIdText = !item.fullDescription.isNullOrBlank()
                TotalPriceBreakdownState.LineItem(
                    id = i,
                    descriptionText = item.fullDescription?.let { UiText.PlainText(it) },
                    dropDownIconResource = if (hasChildByIdText) AppDrawables.expandableItemIcon else AppDrawables.plainItemIcon,
                    isDescriptionTextViewVisible = false,
                    hasFullDescription = hasChildByIdText,
                    itemText = if (powerBookingSearch && item.shortDescription == "Subtotal") {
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
