/*
 * Holds one amenity: description, display name and a nullable type.
 */
package com.ixlelix.model.search.common

import com.ixlelix.model.search.enums.AmenityType

data class Amenity(
    val description: String,
    val displayName: String,
    val type: AmenityType?
)
