/*
 * Holds feature flag keys as compile-time string constants shared by callers.
 */
package com.raltetia.core.utilities

object FeatureFlag {
    const val BOUNDING_BOX = "mobile-sdk-use-bounding-box"
    const val SDK_CACHE = "mobile-sdk-use-sdk-cache"
    const val TIME_ON_SITE = "time-on-site"
    const val TEMPORARY_FONT_CACHE = "mobile-sdk-use-temporary-font-cache"
}
