package com.raltetia.roktsdk

import kotlinx.serialization.json.JsonBuilder

/**
 * Represents the configuration object for Json.
 */
internal object RoktJsonConfig : ((JsonBuilder) -> Unit) {
    override fun invoke(builder: JsonBuilder) {
        // Applies the single builder flag this configuration sets.
        builder.e(true)
    }
}
