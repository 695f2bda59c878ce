/*
 * Holds a rate's entry window bounds as raw, unparsed strings.
 */
package com.ixlelix.model.search.transients

data class RateEntrancePeriod(
    val starts: String,
    val ends: String
)
