package com.ixlelix.model.search.monthly

import J6.c_2

import com.ixlelix.model.search.common.CommonFacilityAttributes

/**
 * Each half comes from its own annotated key, "common" and "monthly".
 */
data class MonthlyFacility (
    @c_2(value = "common") val commonFacilityAttributes: CommonFacilityAttributes,
    @c_2(value = "monthly") val monthlyFacilityAttributes: MonthlyFacilityAttributes
)
