package tracking

import app.model2.ReservationModel
import com.ixlelix.android.datamodel.Reservation

/**
 * The reservation as the analytics events report it (times, price, type, promo code, facility).
 */
fun ReservationModel.toAnalyticsReservation(): Reservation = Reservation(
    rentalId = rentalId,
    startTime = startTime,
    endTime = endTime,
    price = price,
    reservationType = reservationType.label,
    currencyType = currencyType,
    displayBarcode = displayBarcode,
    hasOnlineCommuterRate = hasOnlineCommuterRate,
    isMonthly = isMonthly,
    isAirport = isAirport,
    isCancelledOrRefunded = isCancelledOrRefunded,
    facility = facility?.let { Reservation.Facility(id = it.id, facilityId = it.facilityId, name = it.name) },
    priceAfterDiscount = priceAfterDiscount,
    promoCode = promoCode,
    emailAddress = emailAddress,
    isBusinessRental = isBusinessRental,
    ixleLixCredit = appCredit,
    discount = discount,
    renterId = renterId,
)
