/*
 * Turns ad tracking callbacks into actions on the fragment's event subject. An engagement becomes
 * an AdPlacementEngagement with the state's email, and each load outcome becomes an
 * AdPlacementLoad carrying a success flag plus the state's targeting flag, reservation and url.
 * The state must be a ShowAdState, or each callback throws on the cast.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import app.state.BaseViewState2
import app.state.ShowAdState
import mvi.EventBus

class EventTrackingListener(
    private val state: BaseViewState2,
    private val fragment: FacilityDetailsFragment
) : EventTracker {
    override fun onEngagement(eventName: String) {
        val engagement = AdPlacementEngagement(eventName, (state as ShowAdState).email)
        EventBus.send(engagement, fragment.getEventSubject())
    }

    override fun onLoadFailure() {
        val targetingDisabled =
            (state as ShowAdState).isTargetingDisabled
        val subjectTargetingDisabledReservation =
            (state as ShowAdState).reservation
        val urlPlacement =
            (state as ShowAdState).url
        // The first argument is false here and true in onLoadSuccess; the other three values are
        // read from the state the same way in both.
        AdPlacementLoad(
            false,
            targetingDisabled,
            subjectTargetingDisabledReservation,
            urlPlacement
        ).also { placementLoad ->
            val eventSubject = fragment.getEventSubject()
            EventBus.send(placementLoad, eventSubject)
        }
    }

    override fun onLoadSuccess() {
        val subjectTargetingDisabled =
            (state as ShowAdState).isTargetingDisabled
        val subjectTargetingDisabledReservation =
            (state as ShowAdState).reservation
        val urlPlacement =
            (state as ShowAdState).url
        AdPlacementLoad(
            true,
            subjectTargetingDisabled,
            subjectTargetingDisabledReservation,
            urlPlacement
        ).also { placementLoad ->
            val eventSubject = fragment.getEventSubject()
            EventBus.send(placementLoad, eventSubject)
        }
    }
}
