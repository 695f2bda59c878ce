package com.raltetia.roktsdk

/**
 * Optional configuration for caching.
 * @property cacheDurationInSeconds the cache duration in seconds.
 * @property cacheAttributes Optional attributes associated with the cache.
 */
public class CacheConfig(
    public val cacheDurationInSeconds: Long = DEFAULT_CACHE_DURATION_SECS,
    public val cacheAttributes: Map<String, String>? = null,
) {
    public companion object {
        /**
         * 5400 seconds, which is 90 minutes.
         */
        public const val DEFAULT_CACHE_DURATION_SECS: Long = 5400
    }
}
