/*
 * Renders an icon model as a single Text in the icon font, with text and style resolved through
 * the modifier factory; an empty value renders nothing.
 */
package com.raltetia.roktux.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract.LayoutEvent
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class IconComponent(
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.IconUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.IconUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutEvent) -> Unit
    ) {
        // An empty value composes nothing, so the caller's modifier is dropped too.
        if (model.value.isNotEmpty()) {
            // The font family is fixed here, so the glyph comes from the icon font whatever font
            // the text styles name.
            val textStyleUiState = modifierFactory.createTextStyle(
                value = model.value,
                styles = model.textStyles,
                breakpointIndex = breakpointIndex,
                isPressed = isPressed,
                isDarkModeEnabled = isDarkModeEnabled,
                offerState = offerState,
                fontFamily = "rokt-icons",
                onEventSent = onEventSent
            )
            // The displayed text is the value returned by createTextStyle rather than model.value,
            // and the model modifiers are applied before the caller's modifier.
            Text(
                text = textStyleUiState.value,
                modifier = modifierFactory.createModifier(
                    model.ownModifiers,
                    model.conditionalTransitionModifiers,
                    breakpointIndex,
                    isPressed,
                    isDarkModeEnabled,
                    offerState
                ).then(modifier),
                style = textStyleUiState.textStyle,
            )
        }
    }
}
