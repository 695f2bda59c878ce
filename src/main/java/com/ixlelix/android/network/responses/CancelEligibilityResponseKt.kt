/*
 * Cancelling is allowed when either refund option exists and is eligible.
 */
@file:JvmName("CancelEligibilityResponseKt")

package com.ixlelix.android.network.responses

fun CancelEligibilityResponse.isCancelAllowed() =
    creditOnlyRefund?.isEligible == true || originalSourceRefund?.isEligible == true
