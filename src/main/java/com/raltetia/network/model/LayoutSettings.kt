package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Settings that configure layout behaviour
 */
@Serializable
public data class LayoutSettings(
    /**
     * Whether the layout closes on completion; null when not set
     */
    public val closeOnComplete: Boolean? = null
)
