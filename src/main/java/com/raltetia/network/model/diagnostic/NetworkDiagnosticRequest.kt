/*
 * Serializable diagnostic report made of a code, a stack trace, a severity and a string map; each
 * SerialName pins its serialized key to the current property name.
 */
package com.raltetia.network.model.diagnostic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkDiagnosticRequest(
    @SerialName("code")
    val code: String,
    @SerialName("stackTrace")
    val stackTrace: String,
    @SerialName("severity")
    val severity: NetworkSeverity,
    @SerialName("additionalInformation")
    val additionalInformation: Map<String, String> = emptyMap()
)
