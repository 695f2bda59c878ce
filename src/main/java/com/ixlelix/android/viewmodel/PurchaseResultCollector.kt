/*
 * Applies a checkout result to the view model. Empty shows a pending loading state. Success tracks
 * the saved reservations, records guest analytics and submits the purchase, with a bundle path for
 * several purchases. Errors clear loading and pass the error to the view model's handler. The view
 * model, user and payment method are fixed when the collector is created, so one instance serves
 * one purchase attempt.
 */
package com.ixlelix.android.viewmodel

import app.dialogs.BundleResult
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.android.viewmodel.CheckoutViewModel.CheckoutNotification
import com.ixlelix.android.viewmodel.CheckoutViewModel.CheckoutNotificationType
import com.ixlelix.model.dto.CheckoutDTO
import com.ixlelix.model.dto.PurchaseDTO
import com.ixlelix.repository.RepositoryResult
import kotlinx.coroutines.flow.FlowCollector
import app.res2.ResourceIds2
import timber.log.Timber

class PurchaseResultCollector(
    private val viewModel: CheckoutViewModel,
    private val user: UserEntity,
    private val method: PaymentMethod,
) : FlowCollector<RepositoryResult<CheckoutDTO>> {
    override suspend fun emit(value: RepositoryResult<CheckoutDTO>) {
        handleResult(viewModel, user, method, value)
    }
}

private suspend fun handleResult(viewModel: CheckoutViewModel,
                                 user: UserEntity,
                                 method: PaymentMethod,
                                 result: RepositoryResult<CheckoutDTO>) {
    // Empty is read as a purchase still in progress, so loading stays on with the pending message
    // rather than clearing.
    when (result) {
        is RepositoryResult.Empty -> viewModel.setLoadingState(true, ResourceIds2.purchasePending)
        is RepositoryResult.SuccessResult -> {
            val dto = result.response
            val purchases: List<PurchaseDTO> = dto.purchases
            // The first purchase must exist. An empty purchase list throws here, before any
            // reservation is tracked or loading is cleared.
            val selectedReservationId = purchases[0].detail.rentalId
            val accessKey = dto.accessKey
            // A missing card external ID is passed on as an empty string, because submitPurchase
            // takes it as a non-null client secret.
            val cardExtId = dto.cardExternalId ?: ""
            val showVideoDirection = dto.showVideoDirection

            // The use case lookup runs once per rental ID. IDs it cannot resolve to a reservation
            // are dropped and are not tracked.
            val savedReservations = purchases.map { purchase ->
                purchase.detail.rentalId
            }.mapNotNull { rentalId ->
                viewModel.getReservationUseCase(rentalId)
            }
            savedReservations.forEach { viewModel.trackReservation(it, true) }
            viewModel.setLoadingState(false)

            // For guests, the first purchase's renter ID is stored in SessionTracker before the
            // analytics call, so later session code sees the same ID.
            if (user.isGuest) {
                purchases.firstOrNull()?.detail?.apply {
                    val strRenterId = renterId.toString()
                    SessionTracker.renterId = strRenterId
                    viewModel.ixleLixAnalytics.trackGuestPurchase(
                        strRenterId,
                        SessionTracker.sessionId,
                        viewModel.sourcePage
                    )
                }
            }

            // With several purchases, the bundle is announced before submitting and
            // notifyCheckoutAction is skipped. A single purchase submits first and then notifies
            // with the first rental's key details.
            if (purchases.size > 1) {
                // Purchases without a start time are left out, which also keeps the non-null
                // assertion below from throwing. Example: with three purchases, one lacking a
                // start, two BundleResults are set, while submitPurchase still receives all three.
                val bundleDetails = purchases
                    .filter { it.detail.starts != null }
                    .map {
                        BundleResult(
                            it.isSuccessful(),
                            it.detail.starts!!,
                            it.detail.rentalId,
                            null
                        )
                    }

                viewModel.setBundleDetails(bundleDetails)
                viewModel.listener?.onEvent(
                    CheckoutNotification(
                        (CheckoutNotificationType.BUNDLE_PURCHASE_COMPLETED)
                    )
                )
                viewModel.submitPurchase(
                    clientSecret = cardExtId,
                    purchases = purchases,
                    paymentMethod = method
                )
            } else {
                viewModel.submitPurchase(
                    clientSecret = cardExtId,
                    purchases = purchases,
                    paymentMethod = method
                )
                viewModel.notifyCheckoutAction(
                    selectedReservationId,
                    accessKey,
                    showVideoDirection
                )
            }
        }

        is RepositoryResult.ErrorResult -> {
            // The error can be null. The handler then receives null, and the log line gets a null
            // message.
            val dto = result.error
            viewModel.setLoadingState(false)
            viewModel.handlePurchaseError(method, dto)
            Timber.e(dto?.firstMessage())
        }
    }
}
