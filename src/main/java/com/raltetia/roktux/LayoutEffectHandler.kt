package com.raltetia.roktux

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.raltetia.roktux.utils.AnimationState
import com.raltetia.roktux.utils.openUrl
import com.raltetia.roktux.viewmodel.layout.LayoutContract

/**
 * Effect handler for layout actions (close or open URL).
 *
 * Handles three types of effects:
 * - CloseLayout: Hides the layout and stores its onClose callback as the exit callback
 * - OpenUrlExternal: Remembers the effect and opens the URL outside the app
 * - OpenUrlInternal: Launches the URL through the custom tab launcher
 */
internal class LayoutEffectHandler(
    private val context: Context,
    private val customTabLauncher: ManagedActivityResultLauncher<LayoutContract.LayoutEffect?, *>,
    private val animateLayoutExitDelegate: MutableState<AnimationState>,
    private val onLayoutExitDelegate: MutableState<() -> Unit>,
    private val currentUrlEffectDelegate: MutableState<LayoutContract.LayoutEffect.OpenUrlExternal?>,
) : suspend (LayoutContract.LayoutEffect) -> Unit {

    /**
     * Runs for each effect the layout emits, and the when must cover every LayoutEffect subtype.
     */
    override suspend operator fun invoke(effect: LayoutContract.LayoutEffect) {
        when (effect) {
            is LayoutContract.LayoutEffect.CloseLayout -> {
                // Starts the exit animation; onClose is stored as the exit callback, so it runs
                // later when the layout exits rather than here.
                setAnimateLayoutExit(animateLayoutExitDelegate, AnimationState.Hide)
                setOnLayoutExit(onLayoutExitDelegate, effect.onClose)
            }

            is LayoutContract.LayoutEffect.OpenUrlExternal -> {
                // Stored before opening, so CurrentUrlEffectObserver can report a close on resume,
                // or OpenUrlErrorHandler can clear it if opening fails.
                setCurrentUrlEffect(currentUrlEffectDelegate, effect)
                context.openUrl(
                    effect.url,
                    effect.id,
                    effect.onClose,
                    OpenUrlErrorHandler(effect, currentUrlEffectDelegate),
                )
            }

            is LayoutContract.LayoutEffect.OpenUrlInternal -> {
                // The custom tab result comes back through the launcher's callback, not through
                // the pending URL state.
                customTabLauncher.launch(effect)
            }
        }
    }
}
