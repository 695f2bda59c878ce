/*
 * Shows one placement as a Compose layout, but only if the SDK was initialised at first
 * composition. The caller's callbacks are wrapped in listener objects that last as long as the
 * composable. On the composable path (no pluginId) these are registered with
 * ApplicationStateRepository, and a RoktSdkComponent is built for the selection. A RoktViewModel
 * is created through that component inside a composable-scoped store owner, and an initial-load
 * event is sent to it. Its effects are collected to open URLs, start the modal activity or close
 * the layout, and RoktLayout is drawn from its Success state with UI events sent back to it.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.composablescoped.WithComposableScopedViewModelStoreOwner
import com.raltetia.core.compose.InternalUrlV2
import com.raltetia.core.compose.launcherForCustomTabActivityResult
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.utilities.getTimeStampedViewName
import com.raltetia.core.utilities.openUrl
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEvent
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.RoktSdkContract.Effect
import com.raltetia.roktsdk.RoktSdkContract.Event
import com.raltetia.roktsdk.RoktViewModel
import com.raltetia.roktsdk.transformColorMode
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktux.RoktLayout
import com.raltetia.roktux.RoktUxConfig
import com.raltetia.roktux.ViewStateConfig
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import android.content.ActivityNotFoundException
import java.lang.ref.WeakReference

@Suppress("LongMethod", "LongParameterList")
@Composable
internal fun RoktScreen(
    modifier: Modifier = Modifier,
    sdkTriggered: Boolean = true,
    viewName: String = "defaultView",
    selectionId: String = "",
    pluginId: String? = null,
    attributes: Map<String, String>? = null,
    location: String? = null,
    is2Step: Boolean = false,
    fulfillmentAttributes: Map<String, String>? = null,
    timeStampedViewName: String? = null,
    partnerAppConfigMode: PartnerAppConfigMode? = null,
    partnerCacheConfig: PartnerCacheConfig? = null,
    onLoad: () -> Unit = {},
    onShouldShowLoadingIndicator: () -> Unit = {},
    onShouldHideLoadingIndicator: () -> Unit = {},
    onUnload: (reason: Rokt.UnloadReasons) -> Unit = {},
    onEventHandler: (roktEventType: Rokt.RoktEventType) -> Unit = {},
    onEvent: (roktEvent: RoktEvent) -> Unit = {},
) {
    // Read once and kept by remember, so if the SDK initialises after the first composition this
    // instance still renders nothing.
    val sdkInitialised = remember { Rokt.roktImplementation.isSdkInitialised }
    if (sdkInitialised) {
        // rememberUpdatedState lets the remembered listener objects below always call the newest
        // lambdas the caller passed, without rebuilding the objects or registering them again.
        val latestOnLoad = rememberUpdatedState(onLoad)
        val latestOnUnload = rememberUpdatedState(onUnload)
        val latestOnShowLoading = rememberUpdatedState(onShouldShowLoadingIndicator)
        val latestOnHideLoading = rememberUpdatedState(onShouldHideLoadingIndicator)
        val latestOnEventHandler = rememberUpdatedState(onEventHandler)
        val latestOnEvent = rememberUpdatedState(onEvent)
        // The same object is kept across recompositions. The repository gets it only through a
        // WeakReference, so the strong reference held by remember is what keeps it alive while
        // this composable is in the composition.
        val onLoadCallback =
            remember {
                object : Rokt.RoktCallback {
                    override fun onLoad() {
                        latestOnLoad.value.invoke()
                    }

                    override fun onUnload(reason: Rokt.UnloadReasons) {
                        latestOnUnload.value.invoke(reason)
                    }

                    override fun onShouldShowLoadingIndicator() {
                        latestOnShowLoading.value.invoke()
                    }

                    override fun onShouldHideLoadingIndicator() {
                        latestOnHideLoading.value.invoke()
                    }
                }
            }

        val listener =
            remember {
                object : RoktEventListener {
                    override fun onEvent(event: RoktEvent) {
                        latestOnEvent.value.invoke(event)
                    }
                }
            }

        // Only the event type reaches the caller; the roktEventHandler argument is ignored.
        val eventCallback =
            remember {
                object : Rokt.RoktEventCallback {
                    override fun onEvent(
                        eventType: Rokt.RoktEventType,
                        roktEventHandler: Rokt.RoktEventHandler,
                    ) {
                        latestOnEventHandler.value.invoke(eventType)
                    }
                }
            }

        // Set only by the CloseLayout effect. Once true, the Success branch draws nothing for the
        // rest of this composable's lifetime, because remember has no key that would reset it.
        var closeLayout = remember { mutableStateOf(false) }
        // Keyed on the plain string join, so a null pluginId becomes the text "null": selectionId
        // "s1" with no plugin gives "s1null". The component is rebuilt, and the bag and listener
        // registered again, only when selectionId or pluginId changes; changes to viewName,
        // attributes or the config modes alone are not picked up.
        val component =
            remember(selectionId + pluginId) {
                // Only the composable path with no plugin registers the execute state bag and the
                // event listener here. When pluginId is set, this step is skipped.
                if (pluginId == null) {
                    with(Rokt) {
                        roktImplementation.appComponent.get(ApplicationStateRepository::class.java).addExecuteStateBag(
                            selectionId,
                            viewName,
                            attributes,
                            WeakReference(onLoadCallback),
                            eventCallbackV2 = eventCallback,
                        )
                        // The event listener is stored under the timestamped form of viewName,
                        // while the state bag above is keyed by selectionId.
                        val stateRepository = roktImplementation.appComponent.get(ApplicationStateRepository::class.java)
                        stateRepository.addEventListener(
                            key = viewName.getTimeStampedViewName(),
                            listener = listener,
                        )
                    }
                }
                // A null pluginId is passed as an empty string, and the partner config modes
                // travel to the component inside PartnerDataInfo.
                RoktSdkComponent(
                    parentComponent = Rokt.roktImplementation.appComponent,
                    pluginId = pluginId ?: "",
                    partnerDataInfo =
                        PartnerDataInfo(
                            selectionId,
                            viewName,
                            attributes,
                            partnerAppConfigMode = partnerAppConfigMode,
                            partnerCacheConfig = partnerCacheConfig,
                        ),
                )
            }

        // This joins the same two values in the opposite order from the remember key above
        // ("nulls1" for the same example). It changes whenever that key changes, so a new
        // selection or plugin gets a fresh store owner and view model.
        val composableScopeKey = pluginId + selectionId
        val context = LocalContext.current

        WithComposableScopedViewModelStoreOwner(
            composableScopeKey = composableScopeKey,
        ) {
            // With no store owner there is no view model, and nothing is drawn.
            if (LocalViewModelStoreOwner.current != null) {
                val roktViewModel =
                    viewModel<RoktViewModel>(
                        factory = component.get(RoktViewModel.RoktViewModelFactory::class.java),
                    )

                // Registered here, inside the composition, so it can be used later from the effect
                // collector to open internal links.
                val launcher = launcherForCustomTabActivityResult()

                // Runs once each time this composable enters the composition. The plugin id
                // decides whether the view model treats the load as the composable path or the XML
                // path.
                if (sdkTriggered) {
                    LaunchedEffect(Unit) {
                        if (pluginId == null) {
                            roktViewModel.setEvent(Event.ComposableInitialLoad)
                        } else {
                            roktViewModel.setEvent(Event.XmlInitialLoad)
                        }
                    }
                }

                // Keyed on the flow instance and collected for as long as the composable stays
                // composed. Each branch reports back with the link id, so the view model can match
                // the close or error to the link it sent.
                LaunchedEffect(roktViewModel.effect) {
                    roktViewModel.effect.collect { effect ->
                        when (effect) {
                            is Effect.OpenUrlExternal -> {
                                context.openUrl(effect.openLink.url, {
                                    effect.openLink.onClose.invoke(effect.openLink.id)
                                }, { error ->
                                    effect.openLink.onError.invoke(effect.openLink.id, error)
                                })
                            }

                            is Effect.OpenUrlInternal -> {
                                // If no activity can handle the custom tab, the exception is
                                // reported through onError with the link id.
                                try {
                                    launcher.launch(InternalUrlV2(effect.openLink.url, {
                                        effect.openLink.onClose.invoke(effect.openLink.id)
                                    }, { error ->
                                        effect.openLink.onError.invoke(effect.openLink.id, error)
                                    }))
                                } catch (e: ActivityNotFoundException) {
                                    effect.openLink.onError.invoke(effect.openLink.id, e)
                                }
                            }

                            is Effect.StartModalActivity -> {
                                // The activity is held weakly. If it has already been collected,
                                // the modal is not started and no error is raised.
                                val activityContext = effect.activity.get()
                                if (activityContext != null) {
                                    RoktModalActivity.startActivity(
                                        activityContext,
                                        effect.partnerDataInfo,
                                        effect.pluginId,
                                    )
                                }
                            }

                            is Effect.CloseLayout -> {
                                // Changing this state causes a recomposition in which the Success
                                // branch leaves out RoktLayout.
                                closeLayout.value = true
                            }

                            else -> {}
                        }
                    }
                }

                // Lifecycle-aware collection stops taking updates while the lifecycle is below
                // STARTED and starts again when it returns.
                val viewStateData = roktViewModel.viewState.collectAsStateWithLifecycle()
                val composeFontFamilyMap =
                    remember {
                        // Loaded once for the life of this composable; a later change of context
                        // does not reload the fonts.
                        Rokt.roktImplementation.appComponent.get(FontFamilyStore::class.java).getAllFontFamilies(context)
                    }
                // Only Success draws anything; every other view state, such as loading or error,
                // leaves the slot empty.
                when (val placementData = viewStateData.value) {
                    is BaseViewState.Success -> if (!closeLayout.value) {
                        val experienceResponse = placementData.model.experienceResponse
                        // A null location becomes an empty placement id.
                        val placementId = location.orEmpty()
                        // The colour mode comes from the partner config, and edge-to-edge display
                        // is true when that config or its flag is null. UX and platform events
                        // from the layout become view model events, and the view state is seeded
                        // from the model.
                        RoktLayout(
                            experienceResponse = experienceResponse,
                            placementId = placementId,
                            modifier = modifier,
                            config =
                                RoktUxConfig.builder()
                                    .colorMode(partnerAppConfigMode?.colorMode.transformColorMode())
                                    .viewStateConfig(
                                        ViewStateConfig(placementData.model.viewState) {
                                            // Each view state change inside the layout is sent
                                            // back to the view model as a ViewStateChanged event.
                                            roktViewModel.setEvent(Event.ViewStateChanged(it))
                                        },
                                    )
                                    .composeFontMap(composeFontFamilyMap)
                                    .edgeToEdgeDisplay(partnerAppConfigMode?.edgeToEdgeDisplay ?: true)
                                    .build(),
                            onUxEvent = { roktUxEvent ->
                                roktViewModel.setEvent(Event.UxEventSelected(roktUxEvent))
                            },
                            onPlatformEvent = { roktEvent ->
                                roktViewModel.setEvent(Event.PlatformEventSelected(roktEvent.events))
                            },
                        )
                    }

                    else -> { /* No OP */ }
                }
            }
        }
    }
}
