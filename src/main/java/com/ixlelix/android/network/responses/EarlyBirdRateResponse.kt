package com.ixlelix.android.network.responses

import fl.c_2

/**
 * The enter_period key is renamed to rateEnterPeriod.
 */
data class EarlyBirdRateResponse(
        val description: String,
        @c_2(("enter_period"))
        val rateEnterPeriod: RateEntrancePeriodResponse
)
