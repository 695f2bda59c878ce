/*
 * Keeps a single composable lambda, built once when the class initializes, whose body draws
 * nothing and only emits trace events. Callers fetch it through the getter on INSTANCE.
 */
package ui.bottomsheet;

import a00.FlowBuilderBlock;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import nz.Unit;

import z0.ComposableLambdaFactory;

/** Composable lambda singletons used by the bottom sheet layout. */
public final class BottomSheetSingletons {
    public static final BottomSheetSingletons INSTANCE = new BottomSheetSingletons();
    private static FlowBuilderBlock bottomSheetLambda = ComposableLambdaFactory.composableLambda(-1207274653, false, BottomSheetLambda.INSTANCE);

    public final FlowBuilderBlock getBottomSheetLambda() {
        return bottomSheetLambda;
    }

    /** Composable content that emits nothing. */
    static final class BottomSheetLambda implements FlowBuilderBlock {
        public static final BottomSheetLambda INSTANCE = new BottomSheetLambda();

        public final void renderContent(Composer composer, int changed) {
            // Skips only when (changed & 3) equals 2 and the composer reports skipping: changed =
            // 2 while skipping jumps to the group end, while changed = 0 runs the empty body.
            if ((changed & 3) != 2 || !composer.getSkipping()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1207274653, changed, -1, "com.stripe.android.uicore.elements.bottomsheet.ComposableSingletons$StripeBottomSheetLayoutKt.lambda-1.<anonymous> (StripeBottomSheetLayout.kt:62)");
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                    return;
                }
                return;
            }
            composer.skipToGroupEnd();
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            renderContent((Composer) obj, ((Number) obj2).intValue());
            return Unit.INSTANCE;
        }
    }
}
