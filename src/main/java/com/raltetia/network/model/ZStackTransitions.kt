/*
 * Serializable holder for one optional own style; input that lacks the field decodes it as null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ZStackTransitions(
    val own: ZStackStyle? = null
)
