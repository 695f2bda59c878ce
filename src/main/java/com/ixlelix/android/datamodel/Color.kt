/*
 * Pairs a color's JSON name, stored as make, with its value.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class Color(@SerializedName("name") var make: String, @SerializedName("value") var value: String)
