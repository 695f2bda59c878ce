/*
 * Allows cancelling if either refund option is present and eligible; a null option counts as not
 * eligible.
 */
@file:JvmName("CancelEligibilityKt")

package com.ixlelix.android.datamodel

fun CancelEligibility.isCancelAllowed(): Boolean {
    return creditOnlyRefund?.isEligible == true ||
            originalSourceRefund?.isEligible == true
}
