/*
 * Represents a size as either a Fixed or a Percentage float value; the serial names, not the class
 * names, identify which variant the serialized data holds.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class PeekThroughSize {

    @Serializable
    @SerialName("Fixed")
    public data class Fixed(public val value: Float) : PeekThroughSize()

    @Serializable
    @SerialName("Percentage")
    public data class Percentage(public val value: Float) : PeekThroughSize()
}
