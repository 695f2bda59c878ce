/*
 * Carries account metadata read from snake_case JSON keys: access, the auto-reload flag, extra
 * titles, a threshold amount, an optional loyalty program and supported currencies. Only the
 * loyalty program is declared nullable.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class MetaResponse(
    @SerializedName("access")
    val access: Boolean,
    @SerializedName("auto_reload_subscription")
    val isAutoReloadSubscription: Boolean,
    @SerializedName("extra_titles")
    val extraTitles: List<ExtraTitlesResponse>,
    @SerializedName("threshold_amount")
    val thresholdAmount: Int,
    @SerializedName("operator_loyalty_program")
    val operatorLoyaltyProgram: OperatorLoyaltyProgramResponse?,
    @SerializedName("supported_currencies")
    val supportedCurrencies: List<CurrencyTypeResponse>
)
