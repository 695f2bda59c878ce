/*
 * Destination with deeplink, coordinates and title; its image list may hold null entries.
 */
package com.ixlelix.model.search.recommendation

import com.ixlelix.model.search.common.Image

data class Destination(
    val deeplink: String,
    val id: Int,
    val images: List<Image?>,
    val latitude: Double,
    val longitude: Double,
    val title: String
)
