/*
 * Lists the fee kinds, each paired with its key string.
 */
package com.ixlelix.android.datamodel

enum class Fees(var feeType: String) {

    OVERSIZE("oversize_fee"),
    RENTAL("rental")
}
