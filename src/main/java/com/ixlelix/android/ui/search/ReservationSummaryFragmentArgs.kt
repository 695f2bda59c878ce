/*
 * Reads the reservation summary screen's navigation arguments from a Bundle and holds them as a
 * value object compared field by field. fromBundle requires fromScreen and the searchDataBundle
 * key, while showOversizeNotice may be left out.
 */
package com.ixlelix.android.ui.search

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import com.ixlelix.android.ui.SearchDataBundle
import java.io.Serializable

class ReservationSummaryFragmentArgs(
  val fromScreen: String,
  val searchDataBundle: SearchDataBundle?,
  val showOversizeNotice: Boolean,
) : NavArgs {
  /**
   * Two instances are equal only when all three fields match; searchDataBundle is compared with
   * its own equals, so two null bundles count as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as ReservationSummaryFragmentArgs

    if (fromScreen != other.fromScreen) return false
    if (searchDataBundle != other.searchDataBundle) return false
    if (showOversizeNotice != other.showOversizeNotice) return false

    return true
  }

  /**
   * Folds the fields together with the multiply-by-31 scheme, using 0 for a null searchDataBundle,
   * so equal instances hash alike.
   */
  override fun hashCode(): Int {
    var result = fromScreen.hashCode()
    result = 31 * result + (searchDataBundle?.hashCode() ?: 0)
    result = 31 * result + showOversizeNotice.hashCode()
    return result
  }

  override fun toString(): String {
    return "ReservationSummaryFragmentArgs(" +
        "fromScreen=$fromScreen" +
        ", searchDataBundle=$searchDataBundle" +
        ", showOversizeNotice=$showOversizeNotice" +
        ")"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ReservationSummaryFragmentArgs {
      // The class loader is set before reading so the stored SearchDataBundle can be rebuilt from
      // its own class.
      bundle.classLoader = ReservationSummaryFragmentArgs::class.java.classLoader
      val __fromScreen : String?
      if (bundle.containsKey("fromScreen")) {
        __fromScreen = bundle.getString("fromScreen")
        // A present key is not enough; a stored null string is rejected too.
        if (__fromScreen == null) {
          throw IllegalArgumentException("Argument \"fromScreen\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"fromScreen\" is missing and does not have an android:defaultValue")
      }
      val __searchDataBundle : SearchDataBundle?
      if (bundle.containsKey("searchDataBundle")) {
        // The key must exist but its value may be null; this type check guards the cast and throws
        // UnsupportedOperationException if SearchDataBundle is neither Parcelable nor
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(SearchDataBundle::class.java) ||
            Serializable::class.java.isAssignableFrom(SearchDataBundle::class.java)) {
          __searchDataBundle = bundle.get("searchDataBundle") as SearchDataBundle?
        } else {
          throw UnsupportedOperationException(SearchDataBundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"searchDataBundle\" is missing and does not have an android:defaultValue")
      }
      val __showOversizeNotice : Boolean
      if (bundle.containsKey("showOversizeNotice")) {
        __showOversizeNotice = bundle.getBoolean("showOversizeNotice")
      } else {
        // An absent flag means no oversize notice.
        __showOversizeNotice = false
      }
      return ReservationSummaryFragmentArgs(__fromScreen, __searchDataBundle, __showOversizeNotice)
    }
  }
}
