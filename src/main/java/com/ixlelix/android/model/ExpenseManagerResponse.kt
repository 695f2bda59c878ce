/*
 * Holds a nullable id, status and integration type, so callers must handle any missing value.
 */
package com.ixlelix.android.model

data class ExpenseManagerResponse(
    val id: Long?,
    val status: String?,
    val integration_type: UserProfile.ExpenseManagerType?
)
