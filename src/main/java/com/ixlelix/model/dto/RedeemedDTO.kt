/*
 * Reports credit redeemed and the balance as integers, with a currency type string.
 */
package com.ixlelix.model.dto

data class RedeemedDTO(val creditRedeemed: Int, val balance: Int, val currencyType: String)
