package com.ixlelix.android.datamodel

import J6.c_2

import java.io.Serializable

/**
 * Either refund option may be null, and the class is Serializable so it can be passed whole.
 */
data class CancelEligibility(
    @c_2("original_source_refund")
    val originalSourceRefund: RefundInformation?,
    @c_2("credit_only_refund")
    val creditOnlyRefund: RefundInformation?
): Serializable
