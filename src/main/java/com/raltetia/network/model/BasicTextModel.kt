/*
 * Holds a required text value plus optional layout styles whose conditional transitions use
 * caller-supplied Predicates.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicTextModel<Predicates>(
    val styles: LayoutStyle<
        BasicTextElements,
        ConditionalStyleTransition<
            BasicTextTransitions,
            Predicates,
            >,
        >? = null,
    val value: String,
)
