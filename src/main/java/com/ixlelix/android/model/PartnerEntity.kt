/*
 * ObjectBox entity holding a partner's identifiers, payment owner, reservation update flags,
 * optional display and phone details, and an auth client id.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * An id of 0 marks a new object, and ObjectBox assigns the id on first put.
 */
@Entity
data class PartnerEntity(
    @Id var id: Long = 0L,
    val partnerId: Int,
    val slug: String,
    val paymentOwner: String,
    val reservationUpdateTimesEnabled: Boolean,
    val reservationUpdateVehicleEnabled: Boolean,
    val displayName: String?,
    val customerServicePhoneNumber: String?,
    val customerServicePhoneNumberFormatted: String?,
    val auth0ClientId: String,
)
