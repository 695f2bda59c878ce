/*
 * Serializable pairing of optional text and spacing styling, each defaulting to null when missing.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class SlideStateTriggerLabelStyles(
    val text: TextStylingProperties? = null,
    val spacing: SpacingStylingProperties? = null,
)
