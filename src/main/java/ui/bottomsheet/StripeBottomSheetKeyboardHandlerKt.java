/*
 * Supplies a KeyboardHandler that survives recomposition, built from the current software keyboard
 * controller and a state that reports whether the window insets are non-zero. The state is
 * refreshed on every composition through rememberUpdatedState. The handler object itself is
 * created only once per call site.
 */
package ui.bottomsheet;

import androidx.compose.foundation.layout.m1_2;
import androidx.compose.foundation.layout.t1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import v2.Density;

public abstract class StripeBottomSheetKeyboardHandlerKt {
    public static final KeyboardHandler rememberKeyboardHandler(Composer composer, int changed) {
        composer.U(1251392408);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1251392408, changed, -1, "com.stripe.android.uicore.elements.bottomsheet.rememberStripeBottomSheetKeyboardHandler (StripeBottomSheetKeyboardHandler.kt:32)");
        }
        // Tracks whether the window insets report a non-zero extent at the current density
        State<Boolean> rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(Boolean.valueOf(t1_2.b(m1_2.a, composer, 6).d((Density) composer.consume(CompositionLocalsKt.getLocalDensity())) > 0), composer, 0);
        // Read from the composition local on every call but used only when the handler is first
        // created, so a later controller is not passed to the existing handler.
        SoftwareKeyboardController softwareKeyboardController = (SoftwareKeyboardController) composer.consume(CompositionLocalsKt.getLocalSoftwareKeyboardController());
        composer.U(726699122);
        Object rememberedValue = composer.rememberedValue();
        // The Empty sentinel means nothing is stored at this slot yet; later compositions reuse
        // the stored handler.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new KeyboardHandler(softwareKeyboardController, rememberUpdatedState);
            composer.updateRememberedValue(rememberedValue);
        }
        KeyboardHandler keyboardHandler = (KeyboardHandler) rememberedValue;
        composer.O();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.O();
        return keyboardHandler;
    }
}
