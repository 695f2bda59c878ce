/*
 * Holds transition styling under own, reusing StaticImageStyles; own may be omitted.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageTransitions(
    val own: StaticImageStyles? = null,
)
