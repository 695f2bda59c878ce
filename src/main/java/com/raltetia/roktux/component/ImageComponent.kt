/*
 * Shows a layout image model as an asynchronously loaded Coil image, or nothing at all once
 * loading has failed. The caller's modifier is combined with factory-built modifiers for
 * breakpoint, press, dark mode and offer state. The image loader comes from the layout component's
 * dependency lookup.
 */
package com.raltetia.roktux.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics

import coil.ImageLoader
import coil.compose.AsyncImage

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.di.layout.LocalLayoutComponent
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

import coil.request.ImageRequest

internal class ImageComponent(private val modifierFactory: ModifierFactory) :
    ComposableComponent<LayoutSchemaUiModel.ImageUiModel> {

    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.ImageUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        // Keyed on dark mode, so switching modes recreates the flag as false and retries loading
        // with the newly chosen URL.
        val onImageError = remember(isDarkModeEnabled) { mutableStateOf(false) }
        // When in light/dark mode we should choose a dark url if available and fall
        // back to light if dark url is absent
        val url = when (isDarkModeEnabled) {
            // With dark mode off, darkUrl is ignored even when it is set.
            true -> model.darkUrl
            else -> null
        } ?: model.lightUrl

        // After onError sets the flag, nothing is emitted, so the image takes no space and is not
        // retried until the key changes.
        if (onImageError.value.not()) {
            val context = LocalContext.current
            val request =
                ImageRequest.Builder(context)
                    .data(url)
                    .build()
            val alt = model.alt
            val imageLoader: ImageLoader =
                LocalLayoutComponent.current.get(ImageLoader::class.java)
            // A model without a scale type falls back to Fit.
            val contentScale = model.scaleType ?: ContentScale.Fit
            // This shadows the parameter: the caller's modifier comes first, followed by the
            // factory modifiers and then the semantics block.
            val modifier = modifier.then(
                modifierFactory.createModifier(
                    model.ownModifiers,
                    model.conditionalTransitionModifiers,
                    breakpointIndex,
                    isPressed,
                    isDarkModeEnabled = isDarkModeEnabled,
                    offerState = offerState,
                ).semantics {
                    // Images without alt text are hidden from accessibility services
                    if (model.alt.isNullOrBlank()) {
                            invisibleToUser()
                        }
                    }
            )
            // The alt text may be null here, and images with blank alt text are already invisible
            // to accessibility services.
            AsyncImage(
                model = request,
                contentDescription = alt,
                imageLoader = imageLoader,
                modifier = modifier,
                onError = { onImageError.value = true },
                contentScale = contentScale,
            )
        }
    }
}
