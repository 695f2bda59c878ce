/*
 * Copies each field of a stored partner entity into a partner model unchanged, including null
 * display names and phone numbers.
 */
package app.model2

import com.ixlelix.android.model.PartnerEntity

fun PartnerEntity.toPartnerModel(): PartnerModel = PartnerModel(
    partnerId = partnerId,
    slug = slug,
    paymentOwner = paymentOwner,
    reservationUpdateTimesEnabled = reservationUpdateTimesEnabled,
    reservationUpdateVehicleEnabled = reservationUpdateVehicleEnabled,
    displayName = displayName,
    customerServicePhoneNumber = customerServicePhoneNumber,
    customerServicePhoneNumberFormatted = customerServicePhoneNumberFormatted,
    auth0ClientId = auth0ClientId
)
