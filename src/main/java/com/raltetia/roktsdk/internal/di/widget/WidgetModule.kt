/*
 * Wires the objects that one widget needs, for one Activity and one execute id, into a dependency
 * module. Most per-widget data comes from a PlacementStateBag that ApplicationStateRepository
 * returns for executeId. The view data, the callbacks and the session id are all read from that
 * bag. They are then handed to the error handler, the navigation manager and the view models built
 * below. The repository, preferences, logger and request handlers are obtained through get without
 * being bound in this module.
 */
package com.raltetia.roktsdk.internal.di.widget

import android.app.Activity
import com.raltetia.core.di.Component
import com.raltetia.core.di.Module
import com.raltetia.roktsdk.RoktLegacy
import com.raltetia.roktsdk.internal.requestutils.DiagnosticsRequestHandler
import com.raltetia.roktsdk.internal.requestutils.EventRequestHandler
import com.raltetia.roktsdk.internal.requestutils.PlacementViewCallBack
import com.raltetia.roktsdk.internal.requestutils.WidgetEventHandler
import com.raltetia.roktsdk.internal.util.Logger
import com.raltetia.roktsdk.internal.util.NavigationManager
import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.util.ViewErrorHandler
import com.raltetia.roktsdk.internal.util.WidgetAnimator
import com.raltetia.roktsdk.internal.viewdata.FooterViewData
import com.raltetia.roktsdk.internal.viewdata.PlacementViewData
import com.raltetia.roktsdk.internal.viewmodel.FooterViewModel
import com.raltetia.roktsdk.internal.viewmodel.LinkViewModel
import com.raltetia.roktsdk.internal.viewmodel.RoktWidgetViewModel
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository
import com.raltetia.roktsdk.internal.widget.PlacementStateBag

class WidgetModule(
    private val activity: Activity,
    private val executeId: String
) : Module() {

    init {
        provideModuleScoped(Activity::class.java) { activity }

        // Both strings are of type String, so they are told apart only by their "ExecuteId" and
        // "SessionId" qualifiers, and a lookup must use the matching name.
        provideModuleScoped(String::class.java, "ExecuteId") { executeId }

        // The bag is keyed by executeId, so every binding derived from it reads the state of this
        // module's execution and no other.
        provideModuleScoped(PlacementStateBag::class.java) {
            get(ApplicationStateRepository::class.java)
                .getPlacementStateBag(executeId)
        }

        // The view data, the view callback and the legacy event callback are each a field of the
        // same resolved bag.
        provideModuleScoped(PlacementViewData::class.java) {
            get(PlacementStateBag::class.java).placementViewData
        }

        provideModuleScoped(PlacementViewCallBack::class.java) {
            get(PlacementStateBag::class.java).viewCallback
        }

        // RoktWidgetViewModel reads this callback with getOrNull rather than get.
        provideModuleScoped(
            RoktLegacy.RoktLegacyEventCallback::class.java
        ) {
            get(PlacementStateBag::class.java).roktEventCallback
        }

        // Registered under the boxed java.lang.Long type
        provideModuleScoped(Long::class.javaObjectType, "RequestTimeoutMillis") {
            get(PreferenceUtil::class.java).getLong(
                "clientTimeoutMilliseconds",
                9000L
            )
        }

        // The session id is read from the view data, which comes from the bag. ViewErrorHandler,
        // LinkViewModel and WidgetEventHandler all resolve this one "SessionId" binding.
        provideModuleScoped(String::class.java, "SessionId") {
            get(PlacementViewData::class.java).sessionId
        }

        provideModuleScoped(FooterViewData::class.java) {
            get(PlacementViewData::class.java).footerViewData
        }

        // The error handler pairs diagnostics reporting with the session id. FooterViewModel and
        // RoktWidgetViewModel both receive it from this binding.
        provideModuleScoped(ViewErrorHandler::class.java) {
            ViewErrorHandler(
                diagnosticsRequestHandler = get(DiagnosticsRequestHandler::class.java),
                sessionId = get(String::class.java, "SessionId"),
            )
        }

        // Navigation uses the Activity bound at the top of this module, together with the execute
        // id.
        provideModuleScoped(NavigationManager::class.java) {
            NavigationManager(
                activity = get(Activity::class.java),
                logger = get(Logger::class.java),
                executeId = get(String::class.java, "ExecuteId")
            )
        }

        // LinkViewModel shares the NavigationManager binding with the footer and widget view
        // models.
        provideModuleScoped(LinkViewModel::class.java) {
            LinkViewModel(
                navigationManager = get(NavigationManager::class.java),
                diagnosticsRequestHandler = get(DiagnosticsRequestHandler::class.java),
                sessionId = get(String::class.java, "SessionId")
            )
        }

        // The footer data comes from the view data rather than straight from the bag.
        provideModuleScoped(FooterViewModel::class.java) {
            FooterViewModel(
                viewData = get(FooterViewData::class.java),
                navigationManager = get(NavigationManager::class.java),
                viewErrorHandler = get(ViewErrorHandler::class.java)
            )
        }

        provideModuleScoped(WidgetEventHandler::class.java) {
            WidgetEventHandler(
                sessionId = get(String::class.java, "SessionId"),
                eventRequestHandler = get(EventRequestHandler::class.java)
            )
        }

        // This view model depends on nearly every binding above. The legacy event callback is its
        // only dependency fetched with getOrNull, so the model is still built when that lookup
        // yields nothing.
        provideModuleScoped(RoktWidgetViewModel::class.java) {
            RoktWidgetViewModel(
                browerData = get(PlacementViewData::class.java),
                applicationStateRepository = get(ApplicationStateRepository::class.java),
                footerViewModel = get(FooterViewModel::class.java),
                errorHandler = get(ViewErrorHandler::class.java),
                eventHandler = get(WidgetEventHandler::class.java),
                diagnosticsRequestHandler = get(DiagnosticsRequestHandler::class.java),
                placementViewCallback = get(PlacementViewCallBack::class.java),
                navigationManager = get(NavigationManager::class.java),
                callback = getOrNull(RoktLegacy.RoktLegacyEventCallback::class.java)
            )
        }

        // The animator takes no dependencies and is created with its no-argument constructor.
        provideModuleScoped(WidgetAnimator::class.java) {
            WidgetAnimator()
        }
    }
}
