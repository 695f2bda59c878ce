/*
 * Serializable model holding optional in and out transition lists, each null when omitted.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class WhenTransition
    constructor(
        val inTransition: List<InTransition>? = null,
        val outTransition: List<OutTransition>? = null,
    )
