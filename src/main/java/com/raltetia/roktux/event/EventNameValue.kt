/*
 * Holds one name and value pair as strings, serializable with kotlinx.serialization.
 */
package com.raltetia.roktux.event

import kotlinx.serialization.Serializable

@Serializable
data class EventNameValue(
    val name: String,
    val value: String
)
