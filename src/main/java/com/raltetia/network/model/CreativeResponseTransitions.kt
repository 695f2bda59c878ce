/*
 * Wraps one optional CreativeResponseStyles under the key own; if the key is absent it decodes as
 * null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CreativeResponseTransitions(
    val own: CreativeResponseStyles? = null,
)
