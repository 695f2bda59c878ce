/*
 * Serializable holder for a required own list of BasicStateStylingBlock entries typed by
 * ToggleButtonStateTriggerStyle.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ToggleButtonStateTriggerElements(
    val own: List<BasicStateStylingBlock<ToggleButtonStateTriggerStyle>>,
)
