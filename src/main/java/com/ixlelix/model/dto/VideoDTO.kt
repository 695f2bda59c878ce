/*
 * Holds one video's title, usage type, both URLs and version, all required.
 */
package com.ixlelix.model.dto

data class VideoDTO(
    val id: Long,
    val title: String,
    val usageType: String,
    val thumbnailUrl: String,
    val publicUrl: String,
    val version: Long
)
