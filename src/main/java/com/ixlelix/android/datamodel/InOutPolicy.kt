/*
 * Maps a JSON policy whose properties all have defaults, so missing keys leave empty text or null.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

open class InOutPolicy (
    open var allowed: String = "",
    open var limit: Int? = null,
    @SerializedName("limit_type") open var limitType: String = "",
    @SerializedName("fee") open var feeInPennies: Int? = null
)
