/*
 * Pairs an existence condition with a string value; both are required.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CreativeCopyPredicate(
    val condition: ExistenceWhenCondition,
    val value: String,
)
