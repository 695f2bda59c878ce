/*
 * Describes whether an action is allowed, its fee and a description.
 */
package com.ixlelix.android.network.responses

data class InOutPrivileges(
    val allowed: Boolean,
    val fee: CurrencyResponse,
    val description: String
)
