/*
 * Turns cancel-screen actions into states published on stateRelay, plus analytics events. Each
 * network-backed path follows the same order: it publishes RefreshState, then DismissedState once
 * the flow emits or fails, and then either a result state or ErrorResponseState. A cancellation
 * runs in two steps. CancelReservationAction2 first checks eligibility and stores the answer in
 * cancelEligibility; it then shows the refund offer, cancels at once, or reports an error. A later
 * CancellationAction2 carries out the cancellation toward credit or the original payment source.
 */
package com.ixlelix.android.viewmodel

import app.actions.CancelReservationAction2
import app.actions.CancellationAction2
import app.actions.ReservationIdEvent
import app.analytics.EventTracker
import androidx.lifecycle.viewModelScope
import com.ixlelix.android.activity.FromScreenEvent
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.model.dto.CancelEligibilityDTO
import com.ixlelix.repository.ResponseErrorException
import com.ixlelix.repository.SessionManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.booking.util.logThrowable
import app.model2.ReservationModel
import mvi.Action2 as Action
import app.state.CancelRefund
import app.state.CancelConfirmState
import app.state.DismissedState
import app.state.DurationState
import app.state.ErrorResponseState
import app.state.ExpirationState
import app.state.RefreshState
import app.state.ResumedState
import app.state.publish
import tracking.toReservationProperties
import usecase.GetReservationUseCase
import usecase.ObserveReservationUseCase
import usecase.ReservationDetailUseCase
import usecase.ReservationDetailsUseCase
import javax.inject.Inject

/**
 * Handles the actions of the cancel reservation screen.
 */
class CancelReservationViewModel @Inject constructor(
    private val ixleLixAnalytics: EventTracker,
    private val priceFormatter: CurrencyFormatter,
    private val loginController: SessionManager,
    private val checkCancelEligibilityUseCase: ReservationDetailUseCase,
    private val getReservationUseCase: GetReservationUseCase,
    private val cancelReservationUseCase: ReservationDetailsUseCase,
    private val cancelMonthlyReservationUseCase: ObserveReservationUseCase
) : BaseMviViewModel() {

    /**
     * Assigned only inside the eligibility collect, just before hasEligibleRefund reads it.
     * Reading it before any eligibility response has arrived throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cancelEligibility: CancelEligibilityDTO
    /**
     * Replaced on every CancelReservationAction2. If the lookup finds nothing it becomes null, and
     * no eligibility check is started.
     */
    private var currentReservation: ReservationModel? = null

    /**
     * Actions of any other type match no branch and are ignored.
     */
    override fun interpret(action: Action) {
        when (action) {
            is ReservationIdEvent -> loadReservation(action.reservationId)
            is CancelReservationAction2 -> {
                // The tap is tracked before the lookup, so it is recorded even when no reservation
                // is found.
                ixleLixAnalytics.trackExperimentTap(action.reason)
                currentReservation = getReservationUseCase.execute(action.reservationId)
                currentReservation?.let { reservation ->
                    viewModelScope.launch {
                        // Every outcome below publishes DismissedState first, so the loading state
                        // is cleared before any result or error state appears.
                        publish(RefreshState(), stateRelay)
                        checkCancelEligibilityUseCase.execute(reservation.rentalId, reservation.accessKey)
                            .catch { error ->
                                publish(DismissedState(), stateRelay)
                                publish(ErrorResponseState(), stateRelay)
                                error.logThrowable()
                            }
                            .collect { response ->
                                publish(DismissedState(), stateRelay)
                                // This must be set before hasEligibleRefund runs on the next line,
                                // because that method reads this field.
                                cancelEligibility = response
                                // For example, a credit refund that is eligible with a source
                                // refund that is not gives true; a missing refund part gives false
                                // and ends in ErrorResponseState.
                                if (hasEligibleRefund()) {
                                    // A priceAfterDiscount of zero or below skips the refund offer
                                    // entirely.
                                    if (reservation.priceAfterDiscount > 0) {
                                        val refundPrice = priceFormatter.formatAmount(
                                            reservation.priceAfterDiscount,
                                            reservation.currencyType.type
                                        )
                                        // The eligibility DTO goes along with the formatted price,
                                        // and the user's choice comes back later as a
                                        // CancellationAction2.
                                        publish(CancelRefund(cancelEligibility, refundPrice), stateRelay)
                                    } else {
                                        // Nothing to refund, so cancel right away
                                        cancelReservation(action.reservationId, action.reason, false)
                                    }
                                } else {
                                    publish(ErrorResponseState(), stateRelay)
                                }
                            }
                    }
                }
            }
            is CancellationAction2 -> {
                // Tracked before the cancel request starts, whatever its outcome.
                ixleLixAnalytics.trackCreditUsed(action.option)
                // Credit is chosen only when the option is IxleLix credit; any other option
                // cancels toward the original payment source.
                cancelReservation(action.reservationId, action.reason, action.option == EventTracker.CreditSource.IXLELIX_CREDIT)
            }
            is FromScreenEvent -> {
                // The lookup is synchronous; a null result publishes nothing and tracks nothing.
                getReservationUseCase.execute(action.rentalId)?.let {
                    ixleLixAnalytics.trackReservationDate(
                        action.fromScreen,
                        it.startTime,
                        it.reservationType.label
                    )
                    // A monthly reservation gets DurationState keyed by its rentalId; any other
                    // reservation gets ResumedState.
                    if (it.isMonthly) {
                        publish(DurationState(it.rentalId), stateRelay)
                    } else {
                        publish(ResumedState(), stateRelay)
                    }
                }
            }
        }
    }

    /**
     * Both refund parts must be present before either eligibility flag counts. With either part
     * null the result is false, even if the other part is eligible.
     */
    private fun hasEligibleRefund(): Boolean {
        val credit = cancelEligibility.creditOnlyRefund
        val source = cancelEligibility.originalSourceRefund
        if (credit != null && source != null) {
            return credit.isEligible || source.isEligible
        }
        return false
    }

    /**
     * Launched for ReservationIdEvent and returns the Job; the caller does not keep it.
     */
    private fun loadReservation(rentalId: Long) = viewModelScope.launch {
        publish(RefreshState(), stateRelay)
        cancelMonthlyReservationUseCase.execute(rentalId)
            .catch { error ->
                publish(DismissedState(), stateRelay)
                // Only a ResponseErrorException is expected from this flow; any other throwable makes this
                // cast throw a ClassCastException inside the catch handler.
                val errorResponse = (error as ResponseErrorException).errorResponse
                // Unlike the cancel path, this passes true as the second argument.
                publish(ErrorResponseState(errorResponse, true), stateRelay)
                error.logThrowable()
            }
            .collect { reservation ->
                publish(DismissedState(), stateRelay)
                // Published before the analytics call, so a failure while tracking cannot hold
                // back this state.
                publish(
                    ExpirationState(reservation.rentalId),
                    stateRelay
                )
                // The logged-in flag is read at emission time, not when the action arrived.
                ixleLixAnalytics.trackReservationDisplayed(
                    loginController.isLoggedIn(),
                    reservation.toReservationProperties(),
                    reservationViewed = true,
                    transactionInstructionNotice = reservation.redemptionInstructions,
                    reservationStatus = reservation.reservationStatus
                )
            }
    }

    /**
     * Reached either from the eligibility path with isCredited false, when there is nothing to
     * refund, or from CancellationAction2 with the user's choice.
     */
    private fun cancelReservation(
        reservationId: Long,
        reason: String,
        isCredited: Boolean
    ) = viewModelScope.launch {
        publish(RefreshState(), stateRelay)
        cancelReservationUseCase.execute(reservationId, reason, isCredited)
            .catch { error ->
                publish(DismissedState(), stateRelay)
                // Same cast as in loadReservation: a failure that is not a ResponseErrorException throws
                // here instead of publishing an error state.
                val errorResponse = (error as ResponseErrorException).errorResponse
                publish(ErrorResponseState(errorResponse), stateRelay)
                error.logThrowable()
            }.collect { reservation ->
                publish(DismissedState(), stateRelay)
                // The amount comes from the reservation returned by the cancel call, not from
                // currentReservation.
                val refundFormatted = priceFormatter.formatAmount(
                    reservation.priceAfterDiscount,
                    reservation.currencyType.type
                )
                // isCredited is passed through so the confirmation reflects the refund destination
                // chosen here.
                publish(CancelConfirmState(reservation.rentalId, refundFormatted, isCredited), stateRelay)
                // Tracked only after a successful cancellation; failures are only logged.
                ixleLixAnalytics.trackReservationDisplayed(
                    loginController.isLoggedIn(),
                    reservation.toReservationProperties(),
                    reservationViewed = true,
                    transactionInstructionNotice = reservation.redemptionInstructions,
                    reservationStatus = reservation.reservationStatus
                )
            }
    }
}
