package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Style transitions for a toggle button.
 *
 * @param own The toggle button's own transition style, if any.
 *
 */
@Serializable
data class ToggleButtonStateTriggerTransitions(
    val own: ToggleButtonStateTriggerStyle? = null
)
