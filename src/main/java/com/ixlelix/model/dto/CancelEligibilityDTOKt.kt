/*
 * Cancellation is allowed when either refund option exists and is eligible.
 */
@file:JvmName("CancelEligibilityDTOKt")

package com.ixlelix.model.dto

fun CancelEligibilityDTO.isCancelAllowed() =
    creditOnlyRefund?.isEligible == true || originalSourceRefund?.isEligible == true
