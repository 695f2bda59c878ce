/*
 * Defines sealed Event and Effect hierarchies plus a view-state holder, so consumers can match
 * every case with an exhaustive `when`.
 */
package com.raltetia.roktsdk

import android.app.Activity
import com.raltetia.roktux.RoktViewState
import com.raltetia.roktux.event.RoktPlatformEvent
import com.raltetia.roktux.event.RoktUxEvent
import java.lang.ref.WeakReference

class RoktSdkContract {
    sealed class Effect {
        /**
         * Carries the same payload as OpenUrlInternal, so only the subclass tells a handler which
         * way to open the link.
         */
        class OpenUrlExternal(val openLink: RoktUxEvent.OpenUrl) : Effect()

        class OpenUrlInternal(val openLink: RoktUxEvent.OpenUrl) : Effect()

        object CloseLayout : Effect()

        /**
         * Holding the Activity weakly lets it be collected, so a handler may find it null.
         */
        class StartModalActivity(
            val activity: WeakReference<Activity>,
            val partnerDataInfo: PartnerDataInfo,
            val pluginId: String,
        ) : Effect()
    }

    sealed class Event {
        object ComposableInitialLoad : Event()

        object XmlInitialLoad : Event()

        data class PlatformEventSelected(val events: List<RoktPlatformEvent>) : Event()

        data class UxEventSelected(val event: RoktUxEvent) : Event()

        data class ViewStateChanged(val viewState: RoktViewState) : Event()
    }

    /**
     * viewState may be null.
     */
    data class SdkViewState(
        val experienceResponse: String,
        val viewState: RoktViewState?,
    )
}
