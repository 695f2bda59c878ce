/*
 * Enumerates two signal response kinds, each serialized under the same name as its constant.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class NetworkSignalType {
    @SerialName(value = "SignalResponse")
    SignalResponse,

    @SerialName(value = "SignalGatedResponse")
    SignalGatedResponse,
}
