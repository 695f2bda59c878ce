/*
 * Builds a cold flow that emits exactly one PaymentState each time it is collected. In the details
 * branch the price is divided by 100 and turned into text, so 1250 becomes "12.5".
 */
package com.ixlelix.domain.usecase.impl

import app.model2.ReservationModel
import usecase.PaymentStatusUseCase
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import payment.PaymentState
import java.util.Locale

class PaymentStatusUseCaseImpl(
  private val userPreferences: AppPreferences,
  private val userRepository: UserRepository
): PaymentStatusUseCase {

  override fun observePaymentState(reservation: ReservationModel): Flow<PaymentState> = flow {
    // When payments are disabled, no reservation field is read.
    if (!userPreferences.isPaymentEnabled) {
      emit(PaymentState.SetupRequired)
      return@flow
    }

    when {
      // Ended is checked first, so a reservation that has both ended and been cancelled yields
      // Ended.
      reservation.hasEnded -> emit(PaymentState.Ended)
      reservation.isCancelledOrRefunded -> emit(PaymentState.Cancelled)
      else -> emit(
        PaymentState.Details(
          price = (reservation.price / 100f).toString(),
          currency = reservation.currencyType.type,
          emailAddress = userRepository.currentUser.run {
            // Guests get the reservation's email, and other users get their account email.
            if (isGuest) reservation.emailAddress else emailAddress
          },
          postalCode = reservation.facility?.addresses?.firstOrNull()?.postalCode,
          locale = Locale.getDefault().toString(),
          minutesUntilStart = reservation.minutesUntilStart.toString()
        )
      )
    }
  }

}
