/*
 * Gson maps the JSON keys required and period onto these fields, and period defaults to -1.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

open class Cancellation(
        @SerializedName("required")
        var cancellationIsRequired: Boolean = false,
        @SerializedName("period")
        var cancellationPeriodInDays: Int = -1
)
