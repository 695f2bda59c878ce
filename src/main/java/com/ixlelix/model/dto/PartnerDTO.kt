/*
 * Immutable data class holding a partner's ids, slug, payment owner, reservation-update switches,
 * optional display and customer-service phone fields, and Auth0 client id.
 */
package com.ixlelix.model.dto

data class PartnerDTO(
    val partnerId: Int,
    val slug: String,
    val paymentOwner: String,
    val reservationUpdateTimesEnabled: Boolean,
    val reservationUpdateVehicleEnabled: Boolean,
    val displayName: String?,
    val customerServicePhoneNumber: String?,
    val customerServicePhoneNumberFormatted: String?,
    val auth0ClientId: String
)
