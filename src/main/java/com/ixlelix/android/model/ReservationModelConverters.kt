package com.ixlelix.android.model

/**
 * The analytics view of a stored reservation; facility and vehicle are left out.
 */
fun app.model2.ReservationModel.toReservation(): com.ixlelix.android.datamodel.Reservation =
    com.ixlelix.android.datamodel.Reservation(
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
        priceAfterDiscount = priceAfterDiscount,
        promoCode = promoCode,
        emailAddress = emailAddress,
        isBusinessRental = isBusinessRental,
        ixleLixCredit = appCredit,
        discount = discount,
        renterId = renterId
    )
