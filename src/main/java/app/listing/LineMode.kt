/*
 * A parcelable enum of two line modes, so values can cross a Parcel.
 */
package app.listing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class LineMode : Parcelable {
    TWO_LINE,
    MULTI_LINE
}
