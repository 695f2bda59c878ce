/*
 * Maps a list of rates plus the object from "after_rates"; both default to null.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

open class IntroductoryRate ( open var rates: List<Int>? = null,
                         @SerializedName("after_rates") open var afterRates: AfterRate? = null )
