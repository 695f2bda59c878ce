/*
 * Maps introductory pricing from JSON; each property has a default that stays when its key is
 * absent.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Unlike the nullable numbers, which default to null, afterPeriodPriceOpt defaults to -1.
 */
open class IntroductoryInfo  (
    @SerializedName("period") open var periodInMonths: Int? = null,
                @SerializedName("after_period_price_opt") open var afterPeriodPriceOpt: Int = -1,
                @SerializedName("rate") open var isIntroductoryRate: Boolean = false,
                @SerializedName("after_period_price_amount") open var afterPeriodPriceInPennies: Int? = null
)
