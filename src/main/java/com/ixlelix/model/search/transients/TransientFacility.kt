/*
 * Combines attributes shared by all facilities with transient-specific ones.
 */
package com.ixlelix.model.search.transients

import com.ixlelix.model.search.common.CommonFacilityAttributes

data class TransientFacility(
    val common: CommonFacilityAttributes,
    val transient: TransientFacilityAttributes
)
