/*
 * Holds a reservation's redemption instruction as an ObjectBox entity and builds a PNG image URL
 * from its stored image id and version.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ReservationRedemptionInstruction(
    @Id var id: Long = 0,
    val imageId: String = "",
    val imageVersion: String = "",
    val text: String = ""
) {
    fun getImageUrl(cloudinaryAccount: String, height: Int): String? {
        // A blank id or version yields null; e.g. height 200, version 12, id abc gives
        // .../h_200/v12/abc.png.
        return if (imageId.isBlank() || imageVersion.isBlank()) {
            null
        } else {
            "https://cloudinary-a.akamaihd.net/" +
                    "$cloudinaryAccount/image/upload/h_$height/v$imageVersion/$imageId.png"
        }
    }
}
