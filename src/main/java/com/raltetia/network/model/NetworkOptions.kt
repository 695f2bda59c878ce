/*
 * Carries decoded network options; useDiagnosticEvents has no default, so its key is required.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class NetworkOptions(
    @SerialName("useDiagnosticEvents")
    val useDiagnosticEvents: Boolean
)
