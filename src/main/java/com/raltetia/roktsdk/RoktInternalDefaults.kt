package com.raltetia.roktsdk

import com.raltetia.core.models.PartnerCacheConfig

/**
 * Base URLs for the production, stage and demo API hosts, each as scheme and host only with no
 * trailing slash.
 */
private const val API_BASE_URL_PROD = "https://mobile-api.raltetia.com"

private const val API_BASE_URL_STAGE = "https://mobile-api.stage.raltetia.com"

private const val API_BASE_URL_DEMO = "https://mobile-api-demo.raltetia.com"

private const val DEFAULT_ROKT_INIT_EVENT = "DEFAULT_ROKT_INIT_EVENT"

private const val DEFAULT_VIEW_NAME = "DEFAULT_VIEW_NAME"

/**
 * Converts SDK-side [CacheConfig] to core [PartnerCacheConfig].
 * Replaces a cacheDurationInSeconds outside 1..5400 with the default (5400s).
 * Applies default empty map for null cacheAttributes.
 */
internal fun CacheConfig.toPartnerCacheConfig(): PartnerCacheConfig =
    PartnerCacheConfig(
        cacheDurationInSeconds =
            cacheDurationInSeconds
                ?.takeIf { it in 1L..5400L }
                ?: CacheConfig.DEFAULT_CACHE_DURATION_SECS,
        cacheAttributes = cacheAttributes.orEmpty(),
    )
