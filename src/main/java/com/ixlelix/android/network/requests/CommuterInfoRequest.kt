/*
 * Gson body for commuter details; the card administrator defaults to an empty string and the work
 * address to a new WorkAddressRequest.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class CommuterInfoRequest(
    @SerializedName("card_administrator") val cardAdministrator: String? = "",
    @SerializedName("administrator_id") val administratorId: Int? = null,
    @SerializedName("work_address") val workAddress: WorkAddressRequest? = WorkAddressRequest()
)
