/*
 * A parcelable card holding an optional mode, title, quantity, subtitle and badge, with equality
 * based on the values of all five fields.
 */
package app.listing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ListingCard private constructor(
    val mode: LineMode?,
    val title: String?,
    val quantity: Quantity?,
    val subtitle: String?,
    val badge: Int?
) : Parcelable {

    companion object {}

    // The mode is compared by its name and the quantity by its value.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListingCard) return false
        return mode?.name == other.mode?.name &&
            title == other.title &&
            quantity?.value == other.quantity?.value &&
            subtitle == other.subtitle &&
            badge == other.badge
    }

    /**
     * Hashes the same parts that equals compares, the mode's name and the quantity's value, so
     * equal cards always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = mode?.name?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (quantity?.value?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (badge?.hashCode() ?: 0)
        return result
    }
}
