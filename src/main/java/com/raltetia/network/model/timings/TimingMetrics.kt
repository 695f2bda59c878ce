/*
 * Serializes one named metric; its value is a Long, so fractional numbers don't fit.
 */
package com.raltetia.network.model.timings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class TimingMetrics(
    @SerialName("name")
    val name: String,
    @SerialName("value")
    val value: Long
)
