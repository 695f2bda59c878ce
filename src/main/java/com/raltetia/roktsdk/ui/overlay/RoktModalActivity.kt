/*
 * Shows a Rokt layout in its own activity, either full screen or as a translucent overlay. Callers
 * start it through the companion's startActivity, which puts partner data and a plugin id into the
 * intent. onCreate reads them back and closes at once unless the selection executed successfully;
 * otherwise it builds an SDK component and a RoktViewModel scoped to the plugin id. The view model
 * drives the screen: it receives an initial load event and user or layout events, publishes view
 * state that RoktLayout renders, and emits one-off effects that open links or close the activity.
 */
package com.raltetia.roktsdk.ui.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.compose.InternalUrlV2
import com.raltetia.core.compose.launcherForCustomTabActivityResult
import com.raltetia.core.composablescoped.WithComposableScopedViewModelStoreOwner
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.utilities.openUrl
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.R
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract.Effect
import com.raltetia.roktsdk.RoktSdkContract.Event
import com.raltetia.roktsdk.RoktViewModel
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktsdk.transformColorMode
import com.raltetia.roktux.RoktLayout
import com.raltetia.roktux.RoktUxConfig
import com.raltetia.roktux.ViewStateConfig
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class RoktModalActivity : ComponentActivity() {
    @Suppress("DEPRECATION")
    @SuppressLint("PrivateResource")
    override fun finish() {
        super.finish()
        // The zero enter animation means the activity underneath gets no animation, while this one
        // fades out; every finish path, including the early exit in onCreate, gets this fade.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 and later use the typed getParcelable, and older versions fall back to the
        // deprecated untyped form; both read the key written by startActivity.
        val partnerDataInfo: PartnerDataInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getParcelable("PARTNER_ID", PartnerDataInfo::class.java)
        } else {
            intent.extras?.getParcelable("PARTNER_ID")
        }

        // A missing plugin id becomes an empty string, which is still used as the key for the
        // component and the view model store.
        val pluginId = intent.getStringExtra("PLUGIN_ID").orEmpty()

        // The return stops setContent from running on an activity that is already finishing,
        // whether the partner data is missing or the selection did not execute successfully.
        if (partnerDataInfo == null || !Rokt.roktImplementation.isExecuteSuccess(partnerDataInfo.selectionId)) {
            finish()
            return
        }

        // The window goes edge to edge only when the flag is explicitly true; a null mode leaves
        // the default window, although the layout config below treats null as true.
        if (partnerDataInfo.partnerAppConfigMode?.edgeToEdgeDisplay == true) {
            enableEdgeToEdge()
        }

        // The translucent theme is applied before setContent, so the overlay's window styling is
        // in place when the content is built.
        if (partnerDataInfo.isOverlay) {
            setTheme(R.style.RoktTheme_AppCompat_Translucent)
        }
        setContent {
            val appComponent = Rokt.roktImplementation.appComponent
            // Keyed on pluginId, the component survives recomposition and is rebuilt only if the
            // id changes.
            val sdkComponent = remember(pluginId) {
                RoktSdkComponent(appComponent, pluginId, partnerDataInfo)
            }
            // View models created inside this block are stored under the plugin id, not under the
            // activity.
            WithComposableScopedViewModelStoreOwner(pluginId) {
                val roktViewModelFactory = sdkComponent.get(RoktViewModel.RoktViewModelFactory::class.java)
                // Fails fast if the scoped owner did not provide a ViewModelStoreOwner, because
                // the view model cannot be created without one.
                val viewModelStoreOwner = LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val viewModel: RoktViewModel = viewModel(viewModelStoreOwner = viewModelStoreOwner, factory = roktViewModelFactory)

                if (LocalViewModelStoreOwner.current != null) {
                    val customTabLauncher = launcherForCustomTabActivityResult()
                    // Keyed on Unit, this sends the initial load event once, when the block first
                    // enters composition.
                    LaunchedEffect(Unit) { viewModel.setEvent(Event.XmlInitialLoad) }
                    val context = LocalContext.current
                    // Effects are collected for as long as this block stays composed, and
                    // collection restarts only if the effect flow instance changes; CloseLayout
                    // ends the activity through the fading finish.
                    LaunchedEffect(viewModel.effect) {
                        viewModel.effect.onEach { effect ->
                            when (effect) {
                                is Effect.OpenUrlExternal -> openUrl(
                                    context = context,
                                    url = effect.openLink.url,
                                    onExternalUrlSuccess = { effect.openLink.onClose.invoke(effect.openLink.id) },
                                    onExternalUrlError = { effect.openLink.onError.invoke(effect.openLink.id, it) },
                                )
                                is Effect.OpenUrlInternal -> {
                                    // If no app can handle the link's scheme, the launch throws
                                    // ActivityNotFoundException; it is caught here so the modal
                                    // stays open, and it is reported through onError with the link id.
                                    try {
                                        customTabLauncher.launch(
                                            InternalUrlV2(
                                                url = effect.openLink.url,
                                                onUrlSuccess = { effect.openLink.onClose.invoke(effect.openLink.id) },
                                                onUrlError = { effect.openLink.onError.invoke(effect.openLink.id, it) },
                                            ),
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                        // No app available to handle deeplink scheme
                                        effect.openLink.onError.invoke(effect.openLink.id, e)
                                    }
                                }
                                is Effect.CloseLayout -> finish()
                                else -> Unit
                            }
                        }.collect()
                    }

                    // Collection pauses while the lifecycle is below STARTED, so a backgrounded
                    // modal stops receiving state updates.
                    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
                    // Font families are loaded once per composition from the app component's
                    // store.
                    val fontFamilies = remember {
                        val fontFamilyStore: FontFamilyStore =
                            Rokt.roktImplementation.appComponent.get(FontFamilyStore::class.java)
                        fontFamilyStore.getAllFontFamilies(context)
                    }
                    // Only a Success state draws anything; every other state leaves the screen
                    // empty, which with the translucent theme shows the app behind it.
                    when (val state = viewState) {
                        is BaseViewState.Success -> {
                            val experienceResponse = state.model.experienceResponse
                            RoktLayout(
                                experienceResponse = experienceResponse,
                                instanceGuid = "",
                                config = RoktUxConfig.builder()
                                    .colorMode(transformColorMode(partnerDataInfo.partnerAppConfigMode?.colorMode))
                                    .viewStateConfig(
                                        viewStateConfig = ViewStateConfig(state.model.viewState) {
                                            // Layout state changes go back to the view model, so
                                            // the next Success state carries them into
                                            // ViewStateConfig.
                                            viewModel.setEvent(Event.ViewStateChanged(it))
                                        },
                                    )
                                    .composeFontMap(fontFamilies)
                                    .edgeToEdgeDisplay(partnerDataInfo.partnerAppConfigMode?.edgeToEdgeDisplay ?: true)
                                    .build(),
                                onUxEvent = { viewModel.setEvent(Event.UxEventSelected(it)) },
                                onUrlWithPlatformEvents = { viewModel.setEvent(Event.PlatformEventSelected(it.events)) },
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    internal companion object {
        /**
         * This is the only launch path shown; it opens the modal from the given activity, and
         * onCreate decides whether the modal stays open.
         */
        fun startActivity(activity: Activity, partnerDataInfo: PartnerDataInfo, pluginId: String) {
            activity.startActivity(
                Intent(activity, RoktModalActivity::class.java).apply {
                    // These extra keys must match the ones read in onCreate, or the modal finishes
                    // immediately.
                    putExtra("PARTNER_ID", partnerDataInfo)
                    putExtra("PLUGIN_ID", pluginId)
                },
            )
        }
    }
}
