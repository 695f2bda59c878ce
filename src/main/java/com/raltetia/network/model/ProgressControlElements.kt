/*
 * Wraps a list of BasicStateStylingBlock entries typed by ProgressControlStyle, serialized under
 * the key own.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ProgressControlElements(
    public val own: List<BasicStateStylingBlock<ProgressControlStyle>>,
)
