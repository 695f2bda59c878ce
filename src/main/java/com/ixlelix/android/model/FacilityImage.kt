/*
 * Stores an image's plain url and an optional url template, and builds a sized url from the
 * template when one exists.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Stores a parking facility's image url information
 */
@Entity
data class FacilityImage(
    @Id var id: Long = 0,
    val imageId: String = "",
    val url: String = "",
    val urlTemplate: String? = null
) {
    fun getImageUrl(width: Int, height: Int, quality: Int): String {
        // Each placeholder is replaced at every occurrence, so width 300, height 200 and quality
        // 80 fill the template; without a template the size arguments are ignored.
        return if (urlTemplate != null)
            urlTemplate
                .replace("{{WIDTH}}", width.toString())
                .replace("{{HEIGHT}}", height.toString())
                .replace("{{QUALITY}}", quality.toString())
        else url
    }
}
