/*
 * A Gson-mapped wrapper for one suggestion string read from the JSON key value.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class AutoCompleteTerm(@SerializedName("value") val value: String)
