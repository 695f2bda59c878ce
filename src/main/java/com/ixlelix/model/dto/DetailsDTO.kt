/*
 * Groups a nullable campaign ID, credit count and discount percentage.
 */
package com.ixlelix.model.dto

data class DetailsDTO(
    val campaignID: String?,
    val ixleLixCredits: Int?,
    val discountPercentage: Int?
)
