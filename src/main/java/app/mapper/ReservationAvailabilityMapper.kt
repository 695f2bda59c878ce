/*
 * Converts a reservation availability response into its DTO. Both the current price breakdown and
 * the original rental's breakdown go through the same breakdown mapper, which in turn maps their
 * charge and refund amounts.
 */
package app.mapper

import com.ixlelix.android.network.responses.ReservationAvailabilityResponse
import com.ixlelix.android.network.responses.ReservationAvailabilityResponse.Amount
import com.ixlelix.android.network.responses.ReservationAvailabilityResponse.PriceBreakdownResponse
import com.ixlelix.model.dto.ReservationAvailabilityDTO
import com.ixlelix.model.dto.ReservationAvailabilityDTO.AmountDTO

fun Amount.toAmountDTO(): AmountDTO {
    return AmountDTO(credit, charge)
}

/**
 * A null charge or refund amount stays null in the DTO; every other field is copied unchanged.
 */
fun PriceBreakdownResponse.toPriceBreakdownDTO(): ReservationAvailabilityDTO.PriceBreakdownDTO {
    return ReservationAvailabilityDTO.PriceBreakdownDTO(
        currencyType = currencyType,
        currencySymbol = currencySymbol,
        creditUsed = creditUsed,
        chargeAmount = chargeAmount?.toAmountDTO(),
        refundAmount = refundAmount?.toAmountDTO(),
        price = price,
        discount = discount
    )
}

/**
 * The second and third arguments are the current and original-rental breakdowns of the same type,
 * so swapping them would still compile but mix up the prices.
 */
fun ReservationAvailabilityResponse.toReservationAvailabilityDTO(): ReservationAvailabilityDTO {
    return ReservationAvailabilityDTO(
        isAvailable,
        priceBreakdown.toPriceBreakdownDTO(),
        originalRental.toPriceBreakdownDTO(),
        reason, starts, ends,
        promoCode.toExtensionDTO(), rate
    )
}
