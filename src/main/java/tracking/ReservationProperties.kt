package tracking

import app.model2.ReservationModel
import java.util.Date

/** The facts about a reservation that reservation analytics events carry. */
data class ReservationProperties(
    val rentalId: Long,
    val parkingType: String,
    val price: Int,
    val startTime: Date,
    val endTime: Date,
    val facilityId: Long?,
)

fun ReservationModel.toReservationProperties(): ReservationProperties =
    ReservationProperties(rentalId, reservationType.label, price, startTime, endTime, facility?.facilityId)
