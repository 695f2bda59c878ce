/*
 * Three severity levels whose serialized names are pinned by SerialName to their uppercase
 * spellings.
 */
package com.raltetia.network.model.diagnostic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class NetworkSeverity {
    @SerialName("INFO")
    INFO,

    @SerialName("WARNING")
    WARNING,

    @SerialName("ERROR")
    ERROR
}
