/*
 * Serializable record pairing a string key with an orderable condition and an integer operand.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomStatePredicate(
    val key: String,
    val condition: OrderableWhenCondition,
    val value: Int,
)
