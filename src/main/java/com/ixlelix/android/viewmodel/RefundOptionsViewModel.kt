/*
 * Builds the refund choices for cancelling a reservation and tracks which one is picked.
 * InitialLoad fetches the reservation, turns the eligibility DTO into two flags, builds the
 * options and publishes a full ReservationCancellationRefundState. RefundOptionSelected and
 * ConfirmButtonClicked read that state back from stateRelay, so both do nothing until a load has
 * published one. Selecting copies the state with the new option, and confirming sends
 * ProceedWithRefund with the selected option.
 */
package com.ixlelix.android.viewmodel

import app.actions.RefundAction.ConfirmButtonClicked
import app.actions.RefundAction.InitialLoad
import app.actions.RefundAction.RefundOptionSelected
import app.analytics.EventTracker
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.model.dto.CancelEligibilityDTO
import app.checkout.event.RefundEvent
import app.model2.ReservationModel
import mvi.Action2 as Action
import app.state.ReservationCancellationRefundState
import app.state.ReservationCancellationRefundState.RefundDescription
import app.state.ReservationCancellationRefundState.RefundItem
import usecase.GetReservationUseCase
import app.booking.util.PaymentMethodLabels
import javax.inject.Inject

class RefundOptionsViewModel @Inject constructor(
    private val getReservationUseCase: GetReservationUseCase,
    private val priceFormatter: CurrencyFormatter,
) : BaseMviViewModel() {

    private fun buildRefundOptions(
        reservation: ReservationModel,
        isOriginalSourceEligible: Boolean,
        isCreditOnlyEligible: Boolean,
    ): List<RefundItem> {
        // A business rental that cannot refund as credit gets no credit option at all; only the
        // card option, if any, remains.
        val isBookingCompanyCreditOnly = reservation.isBusinessRental && !reservation.canRefundAsCredit
        val paymentMethodLast4 = reservation.creditCard
        // With netPrice 0 no card option is offered, even when original-source refund is eligible
        // and a card is stored.
        val canPotentiallyRefundAsSavedCard =
            isOriginalSourceEligible && paymentMethodLast4 != null && reservation.netPrice > 0
        val refundOptions = mutableListOf<RefundItem>()
        // The credit option is always listed first when present and is added whatever its
        // eligibility; that eligibility goes into isEligible, while the card option is always
        // marked eligible.
        if (!isBookingCompanyCreditOnly) {
            refundOptions.add(
                RefundItem(
                    header = RefundDescription.RefundAsIxleLixCredit,
                    option = EventTracker.CreditSource.IXLELIX_CREDIT,
                    isEligible = isCreditOnlyEligible,
                    title = RefundDescription.RefundAmountInCredit(
                        priceFormatter.formatAmount(
                            reservation.priceAfterDiscount,
                            reservation.currencyType.type,
                        ),
                    ),
                ),
            )
        }
        if (canPotentiallyRefundAsSavedCard) {
            val refundAmount = priceFormatter.formatAmount(reservation.netPrice, reservation.currencyType.type)
            val cardDescription = PaymentMethodLabels.getSavedCardSource(paymentMethodLast4, false)
            // The subtitle shows the app credit amount only when it is above zero, otherwise it
            // stays null.
            val creditDeduction = priceFormatter.formatAmount(
                reservation.appCredit, reservation.currencyType.type,
            ).takeIf { reservation.appCredit > 0 }

            refundOptions.add(
                RefundItem(
                    header = RefundDescription.RefundToOriginalSource,
                    option = EventTracker.CreditSource.ORIGINAL_SOURCE,
                    isEligible = true,
                    title = RefundDescription.RefundAmountToCard(
                        cardRefundAmount = refundAmount,
                        creditCardDescription = cardDescription,
                    ),
                    subtitle = creditDeduction?.let { RefundDescription.PlainText(it) },
                ),
            )
        }
        return refundOptions.toList()
    }

    private fun loadRefundOptions(reservationId: Long, eligibility: CancelEligibilityDTO) {
        // An unknown id publishes no state, which leaves selecting and confirming as no-ops.
        val reservation = getReservationUseCase.get(reservationId) ?: return
        // A missing eligibility entry counts as not eligible.
        val isOriginalSourceEligible = eligibility.originalSourceRefund?.isEligible ?: false
        val isCreditOnlyEligible = eligibility.creditOnlyRefund?.isEligible ?: false
        val refundOptions = buildRefundOptions(reservation, isOriginalSourceEligible, isCreditOnlyEligible)
        // The first listed option is the default, so credit wins whenever it is listed; the
        // fallback covers only an empty list, giving ORIGINAL_SOURCE when just original-source is
        // eligible, else IXLELIX_CREDIT.
        val defaultSelectedOption = refundOptions.firstOrNull()?.option ?: if (!isCreditOnlyEligible && isOriginalSourceEligible) {
            EventTracker.CreditSource.ORIGINAL_SOURCE
        } else {
            EventTracker.CreditSource.IXLELIX_CREDIT
        }
        // Example: a non-business booking with both flags true, a card and netPrice above zero
        // lists two options, so the button starts disabled until the user picks one.
        val areButtonsEnabled =
            (refundOptions.size == 1 && defaultSelectedOption == EventTracker.CreditSource.IXLELIX_CREDIT) || (reservation.isBusinessRental && !reservation.canRefundAsCredit && isOriginalSourceEligible) || (
                !isOriginalSourceEligible && isCreditOnlyEligible
                )
        // The credit-only text, priced after discount, appears only when original-source refund is
        // not eligible.
        val creditOnlyDescription = if (!isOriginalSourceEligible) {
            RefundDescription.CreditOnlyRefundDescription(
                priceFormatter.formatAmount(
                    reservation.priceAfterDiscount,
                    reservation.currencyType.type,
                ),
            )
        } else {
            null
        }

        sendState(
            ReservationCancellationRefundState(
                refundOptions = refundOptions,
                selectedRefundOption = defaultSelectedOption,
                isCancelRefundButtonEnabled = areButtonsEnabled,
                descriptionText = creditOnlyDescription,
                isSourceRefundUnavailableVisible = !isOriginalSourceEligible,
            ),
        )
    }

    private fun selectSource(option: EventTracker.CreditSource) {
        // The cast expects the relay to hold this state type; a null value returns without change.
        val currentState = stateRelay.value as ReservationCancellationRefundState? ?: return
        // Any selection enables the button, whatever that option's isEligible flag says.
        sendState(
            currentState.copy(
                selectedRefundOption = option,
                isCancelRefundButtonEnabled = true,
            ),
        )
    }

    private fun emitCurrentSource() {
        val currentState = stateRelay.value as ReservationCancellationRefundState? ?: return
        // A null selection sends no event.
        currentState.selectedRefundOption?.let {
            sendEvent(
                RefundEvent.ProceedWithRefund(
                    refundOption = it,
                ),
            )
        }
    }

    override fun interpret(action: Action) {
        when (action) {
            is InitialLoad -> loadRefundOptions(
                reservationId = action.reservationId,
                eligibility = action.cancelEligibility,
            )
            is RefundOptionSelected -> selectSource(action.option)
            is ConfirmButtonClicked -> emitCurrentSource()
        }
    }
}
