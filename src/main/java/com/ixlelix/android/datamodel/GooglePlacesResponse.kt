/*
 * Base class for place responses, which exposes the JSON status only through isOk.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

open class GooglePlacesResponse {

    @SerializedName("status")
    private lateinit var status: String

    fun isOk(): Boolean {
        // Throws if status was never assigned, because the field is lateinit.
        return "OK" == status
    }
}
