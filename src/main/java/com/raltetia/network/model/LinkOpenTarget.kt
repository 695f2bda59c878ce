/*
 * Lists three link open targets; kotlinx serialization reads and writes each by its SerialName,
 * which equals that entry's string.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class LinkOpenTarget(
    public val string: String,
) {
    @SerialName("internally")
    Internally("internally"),

    @SerialName("externally")
    Externally("externally"),

    @SerialName("passthrough")
    Passthrough("passthrough"),
}
