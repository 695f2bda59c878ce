package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Every field except operatorLoyaltyProgram is non-null, so a payload missing any other field
 * cannot fill this class.
 */
data class MetaResponse(
    @c_2("access")
    val access: Boolean,
    @c_2("auto_reload_subscription")
    val isAutoReloadSubscription: Boolean,
    @c_2("extra_titles")
    val extraTitles: List<ExtraTitlesResponse>,
    @c_2("threshold_amount")
    val thresholdAmount: Int,
    @c_2("operator_loyalty_program")
    val operatorLoyaltyProgram: OperatorLoyaltyProgramResponse?,
    @c_2("supported_currencies")
    val supportedCurrencies: List<CurrencyTypeResponse>
)
