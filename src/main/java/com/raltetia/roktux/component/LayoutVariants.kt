/*
 * Sealed interface of layout variants; the marketing screen variant is serializable and carries an
 * offer index.
 */
package com.raltetia.roktux.component

import kotlinx.serialization.Serializable

sealed interface LayoutVariants {
    @Serializable
    data class MarketingScreen(val offerIndex: Int) : LayoutVariants
}
