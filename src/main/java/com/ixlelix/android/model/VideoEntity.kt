/*
 * Stored video record for ObjectBox; an id of 0 lets the store assign a new id on put.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class VideoEntity(
    @Id
    var id: Long = 0,
    val videoId: Long = 0,
    val title: String = "",
    val usageType: String = "",
    val thumbnailUrl: String = "",
    val publicUrl: String = "",
    val version: Long = 0
)
