package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * A generic representation of a toggle button state trigger node.
 *
 * This generic [ToggleButtonStateTriggerModel] requires type parameters for children and predicates so that it can be parsed from raw JSON.
 */
@Serializable
public data class ToggleButtonStateTriggerModel<Children, Predicates>(
    /**
     * The styles for the plugin node when specific conditions are true.
     */
    public val styles: LayoutStyle<ToggleButtonStateTriggerElements,
        ConditionalStyleTransition<ToggleButtonStateTriggerTransitions, Predicates>>? = null,
    /**
     * The list of child nodes.
     */
    public val children: List<Children>,
    /**
     * The customStateKey for the trigger node.
     */
    public val customStateKey: String,
)
