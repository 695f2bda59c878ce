package com.ixlelix.android.datamodel

import fl.c_2

/**
 * A description of the contract (if any) a user has to enter into in order to park at a
 * facility.
 * @param isRequired whether or not a contract is required at all
 * @param periodInMonths the number of months of the period covered by the contract
 * @param terminationFeeInPennies the amount in pennies of any termination fee, if any
 * @param cancellation any cancellation notice period
 */
open class Contract(
        @c_2("required")
        var isRequired: Boolean = false,
        @c_2("period")
        var periodInMonths: Int = -1,
        @c_2("termination_fee")
        var terminationFeeInPennies: Int? = null,
        var cancellation: Cancellation? = null
)
