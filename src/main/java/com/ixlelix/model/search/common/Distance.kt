/*
 * Holds an optional straight-line distance as a decimal and an optional walking distance in whole
 * meters.
 */
package com.ixlelix.model.search.common

data class Distance(val linearMeters: Double?, val walkingMeters: Int?)
