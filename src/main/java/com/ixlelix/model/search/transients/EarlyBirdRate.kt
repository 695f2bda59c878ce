package com.ixlelix.model.search.transients

import com.google.gson.annotations.SerializedName

// Early bird rate model
data class EarlyBirdRate(
    val description: String,
    @SerializedName("enter_period")
    val rateEnterPeriod: RateEntrancePeriod
)
