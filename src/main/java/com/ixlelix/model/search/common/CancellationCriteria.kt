/*
 * Holds whether the customer or customer service may cancel, plus a minute count.
 */
package com.ixlelix.model.search.common

data class CancellationCriteria(
  val allowed_by_customer: Boolean,
  val allowed_by_ixlelix_customer_service: Boolean,
  val minutes: Int
)
