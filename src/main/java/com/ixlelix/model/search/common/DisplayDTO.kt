/*
 * Carries a single radius value, optionally attached to monthly facility results.
 */
package com.ixlelix.model.search.common

data class DisplayDTO(val radius: Double)
