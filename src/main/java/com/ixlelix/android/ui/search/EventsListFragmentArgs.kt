/*
 * Holds the events list screen's navigation arguments. fromBundle reads each key only if it is
 * present: a missing eventId becomes null, and a missing performerId becomes -1, which the
 * fragment treats as no performer.
 */
package com.ixlelix.android.ui.search

import androidx.navigation.NavArgs
import android.os.Bundle
import kotlin.jvm.JvmStatic

data class EventsListFragmentArgs(
  val eventId: String?,
  val performerId: Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EventsListFragmentArgs {
      bundle.classLoader = EventsListFragmentArgs::class.java.classLoader
      val __eventId : String?
      if (bundle.containsKey("eventId")) {
        __eventId = bundle.getString("eventId")
        } else {
          __eventId = null
        }
      val __performerId : Long
      // For example, a bundle holding only eventId "a" gives ("a", -1).
      if (bundle.containsKey("performerId")) {
        __performerId = bundle.getLong("performerId")
        } else {
          // -1 stands for no performer
          __performerId = -1L
        }
      return EventsListFragmentArgs(__eventId, __performerId)
    }
  }
}
