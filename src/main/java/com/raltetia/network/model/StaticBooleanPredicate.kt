/*
 * Serializable model pairing a BooleanWhenCondition with a fixed Boolean value; both fields are
 * required.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticBooleanPredicate(
    val condition: BooleanWhenCondition,
    val value: Boolean,
)
