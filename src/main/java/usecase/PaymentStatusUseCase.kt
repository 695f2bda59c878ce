/*
 * Non-suspending call that observes one reservation's PaymentState as a Flow.
 */
package usecase

import app.model2.ReservationModel
import kotlinx.coroutines.flow.Flow
import payment.PaymentState

interface PaymentStatusUseCase {
    fun observePaymentState(reservation: ReservationModel): Flow<PaymentState>
}
