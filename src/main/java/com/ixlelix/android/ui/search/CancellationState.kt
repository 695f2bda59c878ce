/*
 * Spot details state with an optional cancellation policy, refundable and cancellable flags and an
 * optional refund type.
 */
package com.ixlelix.android.ui.search

import policy.CancellationPolicy

import com.ixlelix.android.datamodel.RefundType

class CancellationState(
    val policy: CancellationPolicy?,
    val isRefundable: Boolean,
    val isCancellable: Boolean,
    val refundType: RefundType?
) : SpotDetailsState()
