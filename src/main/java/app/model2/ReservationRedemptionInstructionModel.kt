/*
 * Holds a redemption instruction and builds a PNG image URL for a given account and height. It
 * returns null when the image id or version is blank.
 */
package app.model2

data class ReservationRedemptionInstructionModel(
    val imageId: String,
    val imageVersion: String,
    val text: String,
) {
    fun buildCloudinaryUrl(cloudinaryAccount: String, height: Int): String? {
        if (imageId.isBlank() || imageVersion.isBlank()) return null
        return "https://cloudinary-a.akamaihd.net/${cloudinaryAccount}/image/upload/" +
            "h_${height}/v$imageVersion/$imageId.png"
    }
}
