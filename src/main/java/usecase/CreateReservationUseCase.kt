/*
 * Suspending contract that takes reservation, vehicle, facility and user ids, a plate, a state, an
 * optional payment method and a map of custom payment field info, and emits ReservationModel
 * values.
 */
package usecase

import app.model2.ReservationModel
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import kotlinx.coroutines.flow.Flow

interface CreateReservationUseCase {
    suspend fun create(
        reservationId: Long,
        vehicleId: Int,
        facilityId: Long,
        licensePlate: String,
        state: String,
        userId: Long,
        paymentMethod: PaymentMethod?,
        extra: Map<String, PaymentMethod.Custom.FieldInfo>,
    ): Flow<ReservationModel>
}
