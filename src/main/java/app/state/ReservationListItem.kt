/*
 * One reservation row: display texts, image, ids and whether it is upcoming.
 */
package app.state

import image.url.ImageUrl

data class ReservationListItem(
    val dateText: DisplayText,
    val addressText: DisplayText,
    val tagText: DisplayText,
    val image: ImageUrl?,
    val rentalId: Long,
    val accessKey: String?,
    val isUpcoming: Boolean,
)
