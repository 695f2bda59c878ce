/*
 * Five required Boolean flags; RedemptionDTO holds one instance for entry and one for exit.
 */
package com.ixlelix.model.dto

data class RedemptionCredentialDTO(
        val qrCode: Boolean,
        val licensePlate: Boolean,
        val rentalId: Boolean,
        val ticket: Boolean,
        val url: Boolean
)
