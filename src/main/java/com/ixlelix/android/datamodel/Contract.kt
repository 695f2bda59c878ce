package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

/**
 * A description of the contract (if any) a user has to enter into in order to park at a
 * facility.
 * @param isRequired whether or not a contract is required at all
 * @param periodInMonths the number of months of the period covered by the contract
 * @param terminationFeeInPennies the amount in pennies of any termination fee, if any
 * @param cancellation any cancellation notice period
 */
open class Contract(
        @SerializedName("required")
        var isRequired: Boolean = false,
        @SerializedName("period")
        var periodInMonths: Int = -1,
        @SerializedName("termination_fee")
        var terminationFeeInPennies: Int? = null,
        var cancellation: Cancellation? = null
)
