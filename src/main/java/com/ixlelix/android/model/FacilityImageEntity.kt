/*
 * Stores a facility image and builds its URL by filling width, height and quality placeholders in
 * urlTemplate, returning the fixed url when there is no template.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class FacilityImageEntity(
    @Id var id: Long = 0,
    val imageId: String = "",
    val url: String = "",
    val urlTemplate: String? = null,
) {
    fun getImageUrl(
        imageWidth: Int,
        imageHeight: Int,
        quality: Int,
    ): String {
        return urlTemplate?.replace("{{WIDTH}}", imageWidth.toString())?.replace("{{HEIGHT}}", imageHeight.toString())
            ?.replace("{{QUALITY}}", quality.toString()) ?: url
    }
}
