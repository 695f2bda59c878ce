/*
 * Stores a reservation's redemption instruction text with an optional image reference, and builds
 * that image's height-scaled PNG address on request.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ReservationRedemptionInstructionEntity(
    @Id
    var id: Long = 0,
    val imageId: String = "",
    val imageVersion: String = "",
    val text: String = ""
) {
    fun getImageUrl(cloudinaryAccount: String, height: Int): String? {
        // Returns null when either the id or the version is blank. For example, a height of 200
        // yields an "h_200" segment, then "v" plus the version, then the id with ".png".
        return if (imageId.isNotBlank() && imageVersion.isNotBlank()) {
            buildString {
                append("https://cloudinary-a.akamaihd.net/")
                append(cloudinaryAccount)
                append("/image/upload/h_")
                append(height)
                append("/v")
                append(imageVersion)
                append("/")
                append(imageId)
                append(".png")
            }
        } else {
            null
        }
    }
}
