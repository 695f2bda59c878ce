/*
 * Enumerates two signal kinds, each serialized under a name identical to its constant.
 */
package com.raltetia.modelmapper.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class NetworkSignalType {
    @SerialName("SignalResponse")
    SignalResponse,

    @SerialName("SignalGatedResponse")
    SignalGatedResponse,
}
