/*
 * Holds two refund options for a cancellation, either of which may be null.
 */
package com.ixlelix.model.dto

import java.io.Serializable

data class CancelEligibilityDTO(
    val originalSourceRefund: RefundInformationDTO?,
    val creditOnlyRefund: RefundInformationDTO?
) : Serializable
