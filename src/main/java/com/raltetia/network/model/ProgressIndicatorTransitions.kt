package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * @property own override the styles for the progress indicator
 * @property indicator override the styles for indicator
 * @property activeIndicator override the styles for active indicator
 * @property seenIndicator override the styles for seen indicator
 */
@Serializable
data class ProgressIndicatorTransitions(
    val own: ProgressIndicatorStyles? = null,
    val indicator: IndicatorStyles? = null,
    val activeIndicator: IndicatorStyles? = null,
    val seenIndicator: IndicatorStyles? = null,
)
