/*
 * Turns one reservation model into the row shown in a reservations list tab. The function derives
 * the payment icon and text, facility summary, dates, rating prompt, vehicle section and status
 * flags from the model, the signed-in user's state and the current time. The tab decides much of
 * the result: card warnings and the edit-card action apply only to upcoming monthly reservations,
 * and rebooking only to the past tab.
 */
package com.ixlelix.android.model

import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.util.CardValidator
import com.ixlelix.android.util.placeImageSource
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import app.model2.ReservationModel
import java.util.Date
import app.booking.util.PaymentMethodLabels.getSavedCardIconRes
import app.booking.util.PaymentMethodLabels.getSavedCardSource
import reservations.ReservationsDataSource.ReservationTab
import app.res2.AppDrawables
import app.res2.ResourceIds2
import app.reservation.notify.isOlderThanThirtyDays

fun ReservationModel.toReservationListItem(
    cloudinaryQuality: Int,
    priceFormatter: CurrencyFormatter,
    isLoggedIn: Boolean,
    isBusinessProfileCreated: Boolean,
    isGuest: Boolean,
    userEmailAddress: String,
    dataSourceType: ReservationTab,
    now: Date
): ReservationListItem {
    val dateFormat = DateFormatter.getFormatInZone(DateFormatter.DATE_DATE_MONTH_DAY_AT_TIME, timeZone)
    // True when the viewer is not a guest and the signed-in email differs from the reservation's
    // email. It obscures the plate and changes the saved-card label.
    val otherGuest = !isGuest && userEmailAddress != emailAddress
    val hasMonthlyAccount = monthlySubscription != null
    // A subscription card takes precedence over the reservation's own credit card. The value is
    // null when neither exists.
    val card = monthlySubscription?.card?.toPaymentCard() ?: creditCard
    val isUpcoming = dataSourceType == ReservationTab.UPCOMING
    // On an upcoming monthly reservation, a missing card counts as deleted. Outside that case, no
    // card warning is ever raised.
    val isCardDeleted = (card == null || card.isDeleted) && isUpcoming && hasMonthlyAccount
    val isCardExpired =
        card != null && !with(CardValidator) { card.isValidExpirationDate() } &&
            isUpcoming && hasMonthlyAccount
    // The first matching branch wins, so a logged-in user with a business profile sees a profile
    // icon even when the card is deleted or expired.
    val paymentIcon = when {
        isLoggedIn && isBusinessProfileCreated && isBusinessRental -> AppDrawables.businessProfileIcon
        isLoggedIn && isBusinessProfileCreated -> AppDrawables.personalProfileIcon
        isCardDeleted || isCardExpired -> AppDrawables.paymentWarningIcon
        card == null -> AppDrawables.creditIcon
        else -> getSavedCardIconRes(card)
    }
    val price = priceFormatter.formatAmount(priceAfterDiscount, currencyType.type)
    // The order matters: on an upcoming monthly reservation with no card, isCardDeleted is checked
    // before card == null, so the missing-card text is shown instead of the credit text. The else
    // branch is reached only with a non-null card.
    val paymentText = when {
        isCardDeleted -> ReservationListItem.Text.MissingCreditCardAndPrice(price)
        card == null -> ReservationListItem.Text.DescriptionAndPriceCredit(price)
        isCardExpired -> ReservationListItem.Text.ExpiredCreditCardAndPrice(price)
        else -> {
            ReservationListItem.Text.DescriptionAndPrice(getSavedCardSource(card, otherGuest), price)
        }
    }
    val payment = ReservationListItem.Payment(paymentIcon, paymentText)

    // A null facility gives a null item, and only the first facility image is used.
    val facilityItem = facility?.let { facility ->
        ReservationListItem.FacilityItem(
            facilityId = facility.facilityId,
            image = facility.facilityImages.firstOrNull()?.let {
                it.placeImageSource(
                    cloudinaryQuality
                )
            },
            physicalLatitude = facility.latitude,
            physicalLongitude = facility.longitude
        )
    }
    // An existing rating is always shown once the other conditions hold. Without one, the prompt
    // appears only while isOlderThanThirtyDays() is false.
    val showRating = isLoggedIn && accessKey.isEmpty() && hasEnded && !isCancelledOrRefunded &&
        (rating != null || !isOlderThanThirtyDays())
    val address =
        ReservationListItem.Text.Address(facility?.getFormattedAddress(false).orEmpty())
    val date =
        ReservationListItem.Text.Date(
            starts = dateFormat.format(startTime), ends = dateFormat.format(endTime)
        )
    // Both checks are strict, so at the exact start instant (start equal to now) neither current
    // nor pending is true.
    val upcomingAndStarted = isUpcoming && startTime.before(now) && endTime.after(now)
    val upcomingAndPending = isUpcoming && startTime.after(now)
    val past = dataSourceType == ReservationTab.PAST
    val rating = if (showRating) {
        val numStars = rating?.toFloat()
        // A submitted rating fills a five-star bar with its whole-number part, so 4.7 shows 4.
        // Otherwise a single empty star invites rating.
        if (numStars != null) {
            ReservationListItem.Rating(
                label = ReservationListItem.Text.RatingLabel(ResourceIds2.ratingSubmittedLabel),
                progress = numStars.toInt(),
                numStars = 5
            )
        } else {
            ReservationListItem.Rating(
                label = ReservationListItem.Text.RatingLabel(ResourceIds2.rateReservationLabel),
                progress = 0,
                numStars = 1
            )
        }
    } else {
        null
    }

    // This when is an exhaustive expression over the enum, so adding a model reservation type will
    // not compile until it is mapped here.
    val searchType = when (reservationType) {
        ReservationModel.ReservationType.AIRPORT -> SearchType.AIRPORT
        ReservationModel.ReservationType.MONTHLY -> SearchType.MONTHLY
        ReservationModel.ReservationType.TRANSIENT -> SearchType.TRANSIENT
    }
    // The section is visible only when the facility charges an oversize fee or requires a plate. A
    // null vehicle leaves the text fields null and the flags false.
    val vehicle = ReservationListItem.Vehicle(
        descriptionText = ReservationListItem.Text.Vehicle(
            licensePlate = vehicle?.licensePlateNumber,
            description = vehicle?.description,
            isUnlisted = vehicle?.isUnlisted ?: false,
            isObscured = otherGuest
        ),
        isOversize = vehicle?.isOversize == true,
        isVisible = facility?.hasOversizeFee() == true ||
            facility?.isLicensePlateRequired() == true,
        vehicleInfoId = vehicle?.vehicleInfoId
    )
    // Change is offered for every upcoming-tab entry, including started ones. The isUpcoming field
    // carries the pending flag, not tab membership.
    return ReservationListItem(
        rentalId = rentalId,
        addressText = address,
        dateText = date,
        facility = facilityItem,
        isChangeReservationVisible = isUpcoming,
        isCurrent = upcomingAndStarted,
        isRebookVisible = past,
        isUpcoming = upcomingAndPending,
        payment = payment,
        rating = rating,
        type = searchType,
        vehicle = vehicle,
        isEditCreditCardVisible = isUpcoming && hasMonthlyAccount,
        subscriptionId = subscriptionId,
        paymentMethodId = card?.cardId
    )
}
