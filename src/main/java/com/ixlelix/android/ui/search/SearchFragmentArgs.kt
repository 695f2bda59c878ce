/*
 * Carries the search screen's navigation arguments and converts them to and from a Bundle.
 * toBundle writes each property under a key equal to its name, and fromBundle reads them back,
 * falling back to the same defaults as the constructor when a key is absent. The two methods
 * therefore round-trip: fromBundle(args.toBundle()) rebuilds an equal instance whenever every
 * stored value is written into the bundle.
 */
package com.ixlelix.android.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ixlelix.android.datamodel.SearchType
import java.io.Serializable
import java.util.Calendar

/**
 * These defaults must match the fallbacks in fromBundle; facilityId -1 and searchType TRANSIENT
 * are what a caller gets when nothing is passed.
 */
data class SearchFragmentArgs(
  val deeplink: Boolean = false,
  val filters: String? = null,
  val internalSearch: Boolean = true,
  val searchSource: String? = null,
  val searchType: SearchType = SearchType.TRANSIENT,
  val searchLocation: String? = null,
  val startDateTime: Calendar? = null,
  val endDateTime: Calendar? = null,
  val facilityId: Long = -1L,
  val eventId: String? = null,
  val hasEvents: Boolean = false,
  val rebookSuggestionsMode: Boolean = false,
  val toolTipType: String? = null
) : NavArgs {
  /**
   * Every key is written, including null strings and dates, so a rebuilt instance reads each
   * property back instead of using a default.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("deeplink", this.deeplink)
    result.putString("filters", this.filters)
    result.putBoolean("internalSearch", this.internalSearch)
    result.putString("searchSource", this.searchSource)
    // The check tries Parcelable first, then Serializable; if SearchType is neither, searchType is
    // left out of the bundle, and fromBundle later returns TRANSIENT for it.
    if (Parcelable::class.java.isAssignableFrom(SearchType::class.java)) {
      result.putParcelable("searchType", this.searchType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SearchType::class.java)) {
      result.putSerializable("searchType", this.searchType as Serializable)
    }
    result.putString("searchLocation", this.searchLocation)
    // java.util.Calendar implements Serializable and not Parcelable, so the Serializable branch
    // stores both dates, with null stored as null.
    if (Parcelable::class.java.isAssignableFrom(Calendar::class.java)) {
      result.putParcelable("startDateTime", this.startDateTime as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
      result.putSerializable("startDateTime", this.startDateTime as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(Calendar::class.java)) {
      result.putParcelable("endDateTime", this.endDateTime as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
      result.putSerializable("endDateTime", this.endDateTime as Serializable?)
    }
    // facilityId is stored as a primitive long, so the -1 default is written explicitly and read
    // back as -1.
    result.putLong("facilityId", this.facilityId)
    result.putString("eventId", this.eventId)
    result.putBoolean("hasEvents", this.hasEvents)
    result.putBoolean("rebookSuggestionsMode", this.rebookSuggestionsMode)
    result.putString("toolTipType", this.toolTipType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchFragmentArgs {
      // The class loader is set before any read so the Bundle unmarshals argument classes with
      // this app's loader.
      bundle.setClassLoader(SearchFragmentArgs::class.java.classLoader)
      // Each property follows one pattern: a present key is read, even if its value is null, and
      // an absent key gives the constructor default. For example, a bundle holding only facilityId
      // 42 gives facilityId 42, internalSearch true, searchType TRANSIENT and every other property
      // at its default.
      val __deeplink : Boolean
      if (bundle.containsKey("deeplink")) {
        __deeplink = bundle.getBoolean("deeplink")
      } else {
        __deeplink = false
      }
      val __filters : String?
      if (bundle.containsKey("filters")) {
        __filters = bundle.getString("filters")
      } else {
        __filters = null
      }
      val __internalSearch : Boolean
      if (bundle.containsKey("internalSearch")) {
        __internalSearch = bundle.getBoolean("internalSearch")
      } else {
        __internalSearch = true
      }
      val __searchSource : String?
      if (bundle.containsKey("searchSource")) {
        __searchSource = bundle.getString("searchSource")
      } else {
        __searchSource = null
      }
      // searchType is non-null: a present key holding null, or a type without Parcelable or
      // Serializable support, throws instead of defaulting.
      val __searchType : SearchType?
      if (bundle.containsKey("searchType")) {
        if (Parcelable::class.java.isAssignableFrom(SearchType::class.java) ||
            Serializable::class.java.isAssignableFrom(SearchType::class.java)) {
          // The cast throws ClassCastException if the key holds a non-null value of another type.
          __searchType = bundle.get("searchType") as SearchType?
        } else {
          throw UnsupportedOperationException(SearchType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__searchType == null) {
          throw IllegalArgumentException("Argument \"searchType\" is marked as non-null but was passed a null value.")
        }
      } else {
        __searchType = SearchType.TRANSIENT
      }
      val __searchLocation : String?
      if (bundle.containsKey("searchLocation")) {
        __searchLocation = bundle.getString("searchLocation")
      } else {
        __searchLocation = null
      }
      val __startDateTime : Calendar?
      if (bundle.containsKey("startDateTime")) {
        if (Parcelable::class.java.isAssignableFrom(Calendar::class.java) ||
            Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
          // A present key holding null yields a null date, which the nullable property allows.
          __startDateTime = bundle.get("startDateTime") as Calendar?
        } else {
          throw UnsupportedOperationException(Calendar::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __startDateTime = null
      }
      val __endDateTime : Calendar?
      if (bundle.containsKey("endDateTime")) {
        if (Parcelable::class.java.isAssignableFrom(Calendar::class.java) ||
            Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
          __endDateTime = bundle.get("endDateTime") as Calendar?
        } else {
          throw UnsupportedOperationException(Calendar::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __endDateTime = null
      }
      val __facilityId : Long
      if (bundle.containsKey("facilityId")) {
        // Bundle.getLong returns 0 when the key holds a non-long value, so only a missing key
        // yields -1.
        __facilityId = bundle.getLong("facilityId")
      } else {
        __facilityId = -1L
      }
      val __eventId : String?
      if (bundle.containsKey("eventId")) {
        __eventId = bundle.getString("eventId")
      } else {
        __eventId = null
      }
      val __hasEvents : Boolean
      if (bundle.containsKey("hasEvents")) {
        __hasEvents = bundle.getBoolean("hasEvents")
      } else {
        __hasEvents = false
      }
      val __rebookSuggestionsMode : Boolean
      if (bundle.containsKey("rebookSuggestionsMode")) {
        __rebookSuggestionsMode = bundle.getBoolean("rebookSuggestionsMode")
      } else {
        __rebookSuggestionsMode = false
      }
      val __toolTipType : String?
      if (bundle.containsKey("toolTipType")) {
        __toolTipType = bundle.getString("toolTipType")
      } else {
        __toolTipType = null
      }
      // Arguments are passed by position, so their order must follow the constructor's parameter
      // order.
      return SearchFragmentArgs(__deeplink, __filters, __internalSearch,
          __searchSource, __searchType, __searchLocation, __startDateTime, __endDateTime,
          __facilityId, __eventId, __hasEvents, __rebookSuggestionsMode, __toolTipType)
    }
  }
}
