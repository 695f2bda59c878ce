/*
 * Serializable generic model pairing predicate and child lists, with optional transition and hide
 * settings that default to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class WhenModel<Children, Predicates>
    constructor(
        val predicates: List<Predicates>,
        val children: List<Children>,
        val transition: WhenTransition? = null,
        val hide: WhenHidden? = null,
    )
