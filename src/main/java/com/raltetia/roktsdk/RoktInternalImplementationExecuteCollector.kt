/*
 * Handles each experience response emitted by a flow and chooses a path from its experience type
 * header. It first records event timestamps for the selection id, then reads the start and end
 * timestamps back from the execute state bag. A "placements" response is mapped into a wrapped
 * model and sent down the legacy execute path, which is two-step when an event callback is
 * present. Any other header hides loading indicators, posts initialize and load signal events,
 * stores the fonts and runs the UX helper. Exceptions thrown inside the try block are reported
 * through legacyExecute as an error result.
 */
package com.raltetia.roktsdk

import android.graphics.Typeface
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.Result
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.layout.WrappedPlacementExperienceModel
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.roktsdk.Rokt.RoktCallback
import com.raltetia.roktsdk.Rokt.RoktEventCallback
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects PartnerExperienceResponse and executes the experience.
 */
@Suppress("TooGenericExceptionCaught")
internal class RoktInternalImplementationExecuteCollector(
    private val implementation: RoktInternalImplementation,
    private val selectionId: String,
    private val scope: CoroutineScope,
    private val callbackReference: WeakReference<RoktCallback>?,
    private val viewName: String?,
    private val attributes: MutableMap<String, String>,
    private val partnerCacheConfig: PartnerCacheConfig?,
    private val timeStampedViewName: String?,
    private val partnerAppConfigMode: PartnerAppConfigMode?,
    private val fontTypefaces: Map<String, WeakReference<Typeface>>?,
    private val placeholders: Map<String, WeakReference<Widget>>?,
    private val callback: RoktCallback?,
    private val eventCallback: RoktEventCallback?
) : FlowCollector<PartnerExperienceResponse> {

    override suspend fun emit(experienceResponse: PartnerExperienceResponse) {
        // This call sits outside the try block, so an exception here propagates to the flow
        // instead of reaching the error path at the bottom.
        implementation.captureEventTimeStamps(experienceResponse, selectionId)
        try {
            // Runs before the two reads below. If no state bag exists for this selection id, both
            // timestamps are null.
            implementation.updateEventEndTimestamp(selectionId)
            val eventStartTimestamp = implementation.applicationStateRepository
                .getExecuteStateBag(selectionId)?.eventStartTimestamp
            val eventEndTimestamp = implementation.applicationStateRepository
                .getExecuteStateBag(selectionId)?.eventEndTimeStamp

            // Only the exact string "placements" selects the first branch. Every other header,
            // including a different casing, falls through to else.
            when (experienceResponse.experienceTypeHeader) {
                "placements" -> {
                    // A null mapping result counts as a transform failure and is reported below as
                    // an error result with no placeholders.
                    val placementsModel = implementation.domainMapper.getPlacementsModel(experienceResponse)
                    if (placementsModel != null) {
                        val transformedPlaceholdersModel = WrappedPlacementExperienceModel(
                            model = placementsModel,
                            startTimeStamp = eventStartTimestamp,
                            endTimeStamp = eventEndTimestamp,
                            fontFamilyMap = fontTypefaces
                        )
                        // Converts the public Widget placeholders into the form that the legacy
                        // execute calls take.
                        val mappedPlaceholders = implementation.transformWidgets(placeholders)
                        // When an event callback is present, the two-step execute is used so that
                        // engagement events reach the callback. Otherwise the plain legacy execute
                        // runs without event forwarding.
                        if (eventCallback != null) {
                            implementation.legacyExecute2Step(
                                viewName,
                                attributes,
                                callback,
                                mappedPlaceholders,
                                eventCallback,
                                Result.Success(transformedPlaceholdersModel)
                            )
                        } else {
                            implementation.legacyExecute(
                                viewName, attributes, callback, mappedPlaceholders,
                                Result.Success(transformedPlaceholdersModel)
                            )
                        }
                    } else {
                        implementation.legacyExecute(
                            viewName, attributes, callback, null,
                            Result.Error(Exception("Error Transforming placements"))
                        )
                    }
                }
                else -> {
                    // The weak reference may already be cleared. Registered event listeners for
                    // the view are still told to hide the indicator.
                    callbackReference?.get()?.onShouldHideLoadingIndicator()
                    implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
                        it.onEvent(RoktEvent.HideLoadingIndicator)
                    }

                    // A cached response is first passed to handleExperienceCache, and the signal
                    // events below are still posted for it.
                    if (experienceResponse.fromCache) {
                        implementation.handleExperienceCache(viewName, attributes, partnerCacheConfig)
                    }

                    // This is a plain let rather than ?.let, so the block always runs. Inside it,
                    // "it" is the session id used by all three signals and by the UX helper.
                    experienceResponse.sessionId.let {
                        // Initialize and load start both use the start timestamp, while load
                        // complete uses the end timestamp. The three events are posted in this
                        // order.
                        implementation.roktEventRepository.postEvent(
                            EventTypeModel.SignalInitialize,
                            it,
                            experienceResponse.pageContext.pageInstanceGuid,
                            experienceResponse.pageContext.token,
                            eventStartTimestamp
                        )
                        implementation.roktEventRepository.postEvent(
                            EventTypeModel.SignalLoadStart,
                            it,
                            experienceResponse.pageContext.pageInstanceGuid,
                            experienceResponse.pageContext.token,
                            eventStartTimestamp
                        )
                        implementation.roktEventRepository.postEvent(
                            EventTypeModel.SignalLoadComplete,
                            it,
                            experienceResponse.pageContext.pageInstanceGuid,
                            experienceResponse.pageContext.token,
                            eventEndTimestamp
                        )
                        val partnerData = PartnerDataInfo(
                            selectionId = selectionId,
                            viewName = viewName,
                            attributes = attributes,
                            timeStampedViewName = timeStampedViewName,
                            partnerAppConfigMode = partnerAppConfigMode,
                            partnerCacheConfig = partnerCacheConfig
                        )
                        // Typefaces go into the shared font store only when a map was supplied.
                        // With a null map, the store is left as it was.
                        fontTypefaces?.let {
                            implementation.appComponent.get(FontFamilyStore::class.java).setPartnerTypefaceMap(
                                fontTypefaces
                            )
                        }
                        // Runs after the signals are posted and the fonts are stored. It receives
                        // the untransformed Widget placeholders, not the mapped ones used in the
                        // placements branch.
                        implementation.executeUxHelper(
                            partnerData,
                            experienceResponse.plugins,
                            it,
                            placeholders,
                            partnerAppConfigMode,
                            callbackReference
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Failures from either branch, such as mapping, posting or UX execution, end up here
            // as an error result with no placeholders.
            implementation.legacyExecute(viewName, attributes, callback, null, Result.Error(e))
        }
    }
}
