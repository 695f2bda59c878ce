/*
 * Composable body that builds a LayoutViewModel from the injected component's factory and renders
 * RoktLayout with it. The font map, modifier, color mode and saved-state callback pass through
 * unchanged, and dirty carries their change flags from the enclosing call. A trace section
 * surrounds the work when tracing is active.
 */
package com.raltetia.roktux

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltetia.roktux.viewmodel.component.DIComponentViewModel
import com.raltetia.roktux.viewmodel.layout.LayoutViewModel
import fonts.FontMap

private class DIComponentInjectorContent(
    private val viewModel: DIComponentViewModel,
    private val fontMap: FontMap,
    private val modifier: Modifier,
    private val colorMode: ColorMode,
    private val updateSavedState: (Int, MutableMap<String, Int>) -> Unit,
    private val dirty: Int,
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // Skips the whole body only when $changed masked with 0b1011 equals 0b0010 and the
        // composer allows skipping; for example 0b0110 masks to 0b0010.
        if (`$changed` and 0b1011 == 0b0010 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1430937177, `$changed`, -1, "com.raltetia.roktux.DIComponentInjector.<anonymous>.<anonymous> (RoktLayout.kt:186)")
            }

            // The cast throws if the component's entry for this class is not a
            // ViewModelProvider.Factory.
            val factory = viewModel.component.get(LayoutViewModel.RoktViewModelFactory::class.java) as ViewModelProvider.Factory
            val layoutViewModel = viewModel<LayoutViewModel>(
                factory = factory,
                key = null,
            )

            // The flags keep bits 4 to 15 of dirty and add 0b1000.
            RoktLayout(
                layoutViewModel,
                fontMap,
                modifier,
                colorMode,
                updateSavedState,
                `$composer`,
                0b1000 or (dirty and 0b01110000) or (dirty and 0b001110000000) or (dirty and 0b001110000000000) or (dirty and 0b1110000000000000),
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
