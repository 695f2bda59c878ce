/*
 * Carries an expense manager's id, status and integration type; any field may be null.
 */
package com.ixlelix.android.network.responses

data class ExpenseManagerResponse(
  val id: Long?,
  val status: String?,
  val integration_type: ExpenseManagerTypeResponse?
)
