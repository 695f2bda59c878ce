/*
 * Gson model of a performer and its event list; name is read from the performer_name key.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class PerformerEventsResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("performer_name")
    val name: String,
    @SerializedName("events")
    val events: List<PerformerEventResponse>
)
