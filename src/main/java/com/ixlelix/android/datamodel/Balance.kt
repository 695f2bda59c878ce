/*
 * Pairs an integer amount with the Currency it is expressed in.
 */
package com.ixlelix.android.datamodel

data class Balance(val currency: Currency,
                   val amount: Int)
