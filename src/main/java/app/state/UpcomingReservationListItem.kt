/*
 * Upcoming reservation row: three DateText labels, an optional image, the rental id and a nullable
 * access key.
 */
package app.state

import image.url.ImageUrl

data class UpcomingReservationListItem(
    val dateText: DateText,
    val addressText: DateText,
    val tagText: DateText,
    val image: ImageUrl?,
    val rentalId: Long,
    val accessKey: String?
)
