/*
 * Carries the thirteen navigation arguments for the search screen and converts them to and from an
 * Android Bundle. toBundle writes each property under a key equal to its name. fromBundle reads
 * the same keys back, falling back to the constructor's own defaults when a key is absent. Because
 * toBundle writes every key whose type it can store, a bundle it produced comes back with the
 * stored values rather than defaults, including stored nulls. Beyond key presence, fromBundle
 * checks only one thing: searchType, when present, must not be null.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import android.os.Parcelable
import com.ixlelix.android.datamodel.SearchType
import androidx.navigation.NavArgs
import java.io.Serializable
import java.util.Calendar

/**
 * These defaults must stay matched with the fallbacks in fromBundle, or an args object built
 * directly would differ from one parsed from an empty bundle. For example, facilityId is -1 on
 * both paths.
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
  val facilityId: Long = -1,
  val eventId: String? = null,
  val hasEvents: Boolean = false,
  val rebookSuggestionsMode: Boolean = false,
  val toolTipType: String? = null
) : NavArgs {
  /**
   * Builds a new Bundle on each call. Nullable strings are stored even when null, so the key
   * exists and fromBundle returns null instead of the default.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("deeplink", this.deeplink)
    result.putString("filters", this.filters)
    result.putBoolean("internalSearch", this.internalSearch)
    result.putString("searchSource", this.searchSource)
    // The type check picks the Bundle method that matches the class. If SearchType were neither
    // Parcelable nor Serializable, no searchType entry would be written, and fromBundle would fall
    // back to TRANSIENT.
    if (Parcelable::class.java.isAssignableFrom(SearchType::class.java)) {
      result.putParcelable("searchType", this.searchType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SearchType::class.java)) {
      result.putSerializable("searchType", this.searchType as Serializable)
    }
    
    result.putString("searchLocation", this.searchLocation)
    // java.util.Calendar is Serializable and not Parcelable, so the second branch runs. A null
    // date is still written, which gives a present key holding a null value.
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
    
    // facilityId is always written, so a bundle from toBundle carries -1 explicitly when the
    // default is kept.
    result.putLong("facilityId", this.facilityId)
    result.putString("eventId", this.eventId)
    result.putBoolean("hasEvents", this.hasEvents)
    result.putBoolean("rebookSuggestionsMode", this.rebookSuggestionsMode)
    result.putString("toolTipType", this.toolTipType)
    return result
  }
  
  /**
   * The companion is named so fromBundle can be called as SearchFragmentArgs.fromBundle, and,
   * through JvmStatic, as a static method from Java.
   */
  public companion object BundleParser {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SearchFragmentArgs {
      // The class loader is set before any get call so that Parcelable or Serializable values of
      // app classes such as SearchType can be resolved when the bundle is unpacked.
      bundle.setClassLoader(SearchFragmentArgs::class.java.getClassLoader());
      val __deeplink : Boolean
      // Every argument follows the same pattern: a present key is read as stored, and an absent
      // key gets the constructor default. Example: a bundle holding only facilityId = 42 yields
      // facilityId 42, internalSearch true, searchType TRANSIENT, and false or null for the rest.
      if (bundle.containsKey("deeplink")) {
        __deeplink = bundle.getBoolean("deeplink")
      } else  {
        __deeplink = false
      }
      val __filters : String?
      if (bundle.containsKey("filters")) {
        __filters = bundle.getString("filters")
      } else  {
        __filters = null
      }
      val __internalSearch : Boolean
      if (bundle.containsKey("internalSearch")) {
        __internalSearch = bundle.getBoolean("internalSearch")
      } else  {
        __internalSearch = true
      }
      val __searchSource : String?
      if (bundle.containsKey("searchSource")) {
        __searchSource = bundle.getString("searchSource")
      } else  {
        __searchSource = null
      }
      val __searchType : SearchType?
      if (bundle.containsKey("searchType")) {
        // Unlike the strings, searchType is non-null. A present key holding null is rejected with
        // IllegalArgumentException rather than replaced by the default.
        if (Parcelable::class.java.isAssignableFrom(SearchType::class.java) ||
            Serializable::class.java.isAssignableFrom(SearchType::class.java)) {
          __searchType = bundle.get("searchType") as SearchType?
          if (__searchType == null) {
            throw IllegalArgumentException("Argument \"searchType\" is marked as non-null but was passed a null value.")
          }
        } else  {
          throw UnsupportedOperationException(SearchType::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else  {
        __searchType = SearchType.TRANSIENT
      }
      val __searchLocation : String?
      if (bundle.containsKey("searchLocation")) {
        __searchLocation = bundle.getString("searchLocation")
      } else  {
        __searchLocation = null
      }
      val __startDateTime : Calendar?
      if (bundle.containsKey("startDateTime")) {
        if (Parcelable::class.java.isAssignableFrom(Calendar::class.java) ||
            Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
          // A stored null passes through as null. A stored value of another type makes the cast
          // throw ClassCastException.
          __startDateTime = bundle.get("startDateTime") as Calendar?
        } else  {
          throw UnsupportedOperationException(Calendar::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else  {
        __startDateTime = null
      }
      val __endDateTime : Calendar?
      if (bundle.containsKey("endDateTime")) {
        if (Parcelable::class.java.isAssignableFrom(Calendar::class.java) ||
            Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
          __endDateTime = bundle.get("endDateTime") as Calendar?
        } else  {
          throw UnsupportedOperationException(Calendar::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else  {
        __endDateTime = null
      }
      val __facilityId : Long
      if (bundle.containsKey("facilityId")) {
        __facilityId = bundle.getLong("facilityId")
      } else  {
        // This is the same -1 default as the constructor, written as a Long to match the getLong
        // branch.
        __facilityId = -1.toLong()
      }
      val __eventId : String?
      if (bundle.containsKey("eventId")) {
        __eventId = bundle.getString("eventId")
      } else  {
        __eventId = null
      }
      val __hasEvents : Boolean
      if (bundle.containsKey("hasEvents")) {
        __hasEvents = bundle.getBoolean("hasEvents")
      } else  {
        __hasEvents = false
      }
      val __rebookSuggestionsMode : Boolean
      if (bundle.containsKey("rebookSuggestionsMode")) {
        __rebookSuggestionsMode = bundle.getBoolean("rebookSuggestionsMode")
      } else  {
        __rebookSuggestionsMode = false
      }
      val __toolTipType : String?
      if (bundle.containsKey("toolTipType")) {
        __toolTipType = bundle.getString("toolTipType")
      } else  {
        __toolTipType = null
      }
      // Arguments are passed by position, so their order must follow the constructor's parameter
      // order. Swapping neighbouring Boolean or String? values would still compile.
      return SearchFragmentArgs(__deeplink, __filters, __internalSearch, __searchSource,
          __searchType, __searchLocation, __startDateTime, __endDateTime, __facilityId, __eventId,
          __hasEvents, __rebookSuggestionsMode, __toolTipType)
    }
  }
}
