/*
 * Builds notification data from a reservation. The facility's formatted address becomes the
 * facility name, or an empty string when there is no facility. Two private helpers derive the
 * vehicle flags.
 */
package app.model2

// ReservationModel → ReservationNotificationData mapper.

private fun ReservationModel.hasRentalOrFlag(): Boolean = vehicle?.let { it.vehicleInfoId != -1L || it.isUnlisted } ?: false
/**
 * A null vehicle or plate gives false. Blank plates and plates exactly equal to "DONTKNOW" or
 * "UNKNOWN" also count as unknown, and the comparison is case-sensitive.
 */
private fun ReservationModel.hasKnownVehicleType(): Boolean =
    vehicle?.licensePlateNumber?.takeIf { it.isNotBlank() && it != "DONTKNOW" && it != "UNKNOWN" } != null

fun ReservationModel.toReservationNotificationData(): ReservationNotificationData =
    ReservationNotificationData(
        rentalId = rentalId,
        startTime = startTime,
        endTime = endTime,
        exitTime = exitTime,
        timeZone = timeZone,
        facilityName = facility?.getFormattedAddress(false) ?: "",
        canUpdateReservation = canUpdateReservation,
        isEligibleForNotifications = isEligibleForNotifications,
        hasVehicle = hasRentalOrFlag(),
        isLicensePlateKnown = hasKnownVehicleType(),
        partnerDisabledVehicleUpdate = isPartnerUnavailable,
    )
