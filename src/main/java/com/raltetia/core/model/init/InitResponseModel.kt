/*
 * Holds init settings: millisecond delay and timeouts, optional session timeout and fonts, and
 * flags.
 */
package com.raltetia.core.model.init

internal data class InitResponseModel(
    val defaultLaunchDelayMilliseconds: Int,
    val clientTimeoutMilliseconds: Int,
    val clientSessionTimeoutMilliseconds: Int? = null,
    val fonts: List<FontItemModel>? = null,
    val featureFlags: Map<String, Boolean>,
)
