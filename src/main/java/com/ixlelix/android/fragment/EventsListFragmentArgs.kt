/*
 * Holds the events list navigation arguments and rebuilds them from a Bundle, using a default for
 * each key the Bundle lacks.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class EventsListFragmentArgs(
    val eventId: String?,
    val performerId: Long,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EventsListFragmentArgs {
            bundle.classLoader = EventsListFragmentArgs::class.java.classLoader
            return with(bundle) {
                EventsListFragmentArgs(
                    eventId = when {
                        containsKey("eventId") -> getString("eventId")
                        else -> null
                    },
                    performerId = when {
                        // An absent performerId yields -1L because the field is a non-null Long,
                        // whereas an absent eventId yields null.
                        containsKey("performerId") -> getLong("performerId")
                        else -> -1L
                    },
                )
            }
        }
    }
}
