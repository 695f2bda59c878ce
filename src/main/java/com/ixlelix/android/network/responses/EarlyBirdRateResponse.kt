/*
 * Gson model pairing a description with its nested enter_period object.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class EarlyBirdRateResponse(
        val description: String,
        @SerializedName(("enter_period"))
        val rateEnterPeriod: RateEntrancePeriodResponse
)
