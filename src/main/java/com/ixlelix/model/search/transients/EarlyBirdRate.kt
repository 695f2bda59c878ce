package com.ixlelix.model.search.transients

import J6.c_2

// Early bird rate model
data class EarlyBirdRate(
    val description: String,
    @c_2("enter_period")
    val rateEnterPeriod: RateEntrancePeriod
)
