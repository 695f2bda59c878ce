/*
 * Plain video model with the same fields as VideoEntity, without ObjectBox annotations.
 */
package com.ixlelix.android.model

data class VideoItem(
    val id: Long,
    val title: String,
    val usageType: String,
    val thumbnailUrl: String,
    val publicUrl: String,
    val version: Long
)
