/*
 * ObjectBox-stored record for one image, reachable from FavoriteSpotEntity through its images
 * relation, with ordering and center coordinates.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class FavoriteSpotImageEntity(
    @Id var id: Long = 0,
    val imageId: String = "",
    val version: String = "",
    val centerX: Int = 0,
    val centerY: Int = 0,
    val order: Int = 0,
    val urlTemplate: String = "",
)
