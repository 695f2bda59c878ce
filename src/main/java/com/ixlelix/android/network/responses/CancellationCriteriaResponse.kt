/*
 * Holds customer and customer-service cancel permissions plus a minutes count.
 */
package com.ixlelix.android.network.responses

data class CancellationCriteriaResponse(
    val allowed_by_customer: Boolean,
    val allowed_by_ixlelix_customer_service: Boolean,
    val minutes: Int
)
