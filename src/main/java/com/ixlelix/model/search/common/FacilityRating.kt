/*
 * Pairs a nullable average, read from JSON key "average", with a required non-null count.
 */
package com.ixlelix.model.search.common

import com.google.gson.annotations.SerializedName

data class FacilityRating(@SerializedName("average") val averageRating: Double?, val count: Int)
