/*
 * Gson model holding an access flag, an auto-reload subscription flag, a list of extra titles and
 * an integer threshold amount.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("access")
    val access: Boolean,
    @SerializedName("auto_reload_subscription")
    val isAutoReloadSubscription: Boolean,
    @SerializedName("extra_titles")
    val extraTitles: @JvmSuppressWildcards List<ExtraTitles>,
    @SerializedName("threshold_amount")
    val thresholdAmount: Int
)
