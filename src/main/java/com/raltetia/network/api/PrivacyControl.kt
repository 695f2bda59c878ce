/*
 * Serializable bundle of four privacy flags; each may be null when unknown.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
data class PrivacyControl(
    val noFunctional: Boolean?,
    val noTargeting: Boolean?,
    val doNotShareOrSell: Boolean?,
    val gpcEnabled: Boolean?
)
