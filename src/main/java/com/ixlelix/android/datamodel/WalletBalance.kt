/*
 * Pairs a required primary balance with an optional secondary one.
 */
package com.ixlelix.android.datamodel

data class WalletBalance(
    val primaryBalance: Balance,
    val secondaryBalance: Balance? = null
)
