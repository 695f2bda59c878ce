/*
 * Serializable indicator settings; both fields default to null, so decoded payloads may omit
 * either.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DataImageCarouselIndicators(
    val show: Boolean? = null,
    val activeIndicatorMode: CarouselActiveIndicatorMode? = null
)
