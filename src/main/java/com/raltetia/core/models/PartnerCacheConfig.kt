package com.raltetia.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents the configuration for partner-specific cache settings.
 * This data class holds information about how long data should be cached
 * and any specific attributes to be associated with the cache.
 *
 * @property cacheDurationInSeconds The duration in seconds for which the cached data is considered valid.
 * @property cacheAttributes A map of key-value pairs (String to String) representing attributes
 *                           that should be associated with the cache.
 */
@Parcelize
public data class PartnerCacheConfig(
    val cacheDurationInSeconds: Long,
    val cacheAttributes: Map<String, String>,
) : Parcelable
