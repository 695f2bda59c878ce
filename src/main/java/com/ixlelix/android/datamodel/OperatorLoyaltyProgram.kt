/*
 * Plain data for one operator's loyalty campaign and its search filters; ids default to -1.
 */
package com.ixlelix.android.datamodel

data class OperatorLoyaltyProgram(
    val operatorId: Long = -1,
    val campaignId: Long = -1,
    val operatorName: String = "",
    val title: String? = null,
    val logoUrl: String? = null,
    val searchFilters: List<SearchFilter>
)
