/*
 * Groups a list of TimingMetrics under one eventTime string and an optional plugin id and name,
 * either of which may be null.
 */
package com.raltetia.network.model.timings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class TimingsRequest(
    @SerialName("eventTime")
    val eventTime: String,
    @SerialName("pluginId")
    val pluginId: String?,
    @SerialName("pluginName")
    val pluginName: String?,
    @SerialName("timingMetrics")
    val timingMetrics: List<TimingMetrics>
)
