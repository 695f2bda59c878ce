/*
 * Draws a circular progress indicator under the Compose runtime. In inspection mode it passes a
 * fixed progress of 0.6f to ProgressIndicatorKt.a; otherwise it passes the same styling values to
 * ProgressIndicatorKt.b. Each of modifier, color, strokeWidth, backgroundColor and strokeCap owns
 * one bit of defaults (1, 2, 4, 8, 16), which swaps the argument for a preset. Each also owns a
 * three-bit field of changed and dirty, starting at bits 1, 4, 7, 10 and 13. The resolved
 * arguments are then captured in a lambda given to scope.a, which re-enters through
 * restartCircularProgressIndicator.
 */
package ui.compose;

import androidx.compose.material.MaterialTheme;
import androidx.compose.material.ProgressIndicatorDefaults;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.InspectionModeKt;

import j1.Color;
import j1.StrokeCap;

import nz.Unit;

public abstract class CircularProgressIndicatorKt {

    private static final Unit restartCircularProgressIndicator(Modifier modifier, long color, float strokeWidth, long backgroundColor, int strokeCap, int changed, int defaults, Composer composer, int ignoredFlags) {
        CircularProgressIndicator(modifier, color, strokeWidth, backgroundColor, strokeCap, composer, RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.a;
    }

    public static final void CircularProgressIndicator(Modifier modifier, long color, float strokeWidth, long backgroundColor, int strokeCap, Composer composer, final int changed, final int defaults) {
        Composer restartable = composer.h(-1612004165);
        // A defaulted modifier sets 6. Otherwise, if the caller left the field at 0,
        // restartable.T(modifier) picks 4 or 2.
        int dirty = (defaults & 1) != 0 ? changed | 6 : (changed & 6) == 0 ? (restartable.T(modifier) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            dirty |= ((defaults & 2) != 0 || !restartable.d(color)) ? 16 : 32;
        }
        if ((changed & 384) == 0) {
            dirty |= ((defaults & 4) == 0 && restartable.b(strokeWidth)) ? 256 : 128;
        }
        int backgroundColorDefault = defaults & 8;
        if (backgroundColorDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= restartable.d(backgroundColor) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= ((defaults & 16) == 0 && restartable.c(strokeCap)) ? 16384 : 8192;
        }
        // Suppose changed is 0 and each parameter gets its lower code (2, 16, 128, 1024, 8192), as
        // defaulted parameters also do. Then dirty & 9363 is 9362, so only restartable.i()
        // decides. Any higher code, or bit 0, makes the body run.
        if ((dirty & 9363) != 9362 || !restartable.i()) {
            restartable.D();
            // Defaults are resolved when bit 0 of changed is clear or restartable.M() is true. A
            // preset replaces the argument and its dirty field is cleared: -113 clears 16 to 64,
            // -897 clears 128 to 512 and -57345 clears 8192 to 32768. The backgroundColor field
            // keeps 3072.
            if ((changed & 1) == 0 || restartable.M()) {
                if ((defaults & 1) != 0) {
                    modifier = Modifier.a_5;
                }
                if ((defaults & 2) != 0) {
                    color = MaterialTheme.a.a(restartable, MaterialTheme.b).j();
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    strokeWidth = ProgressIndicatorDefaults.a.a();
                    dirty &= -897;
                }
                if (backgroundColorDefault != 0) {
                    backgroundColor = Color.b.h();
                }
                if ((defaults & 16) != 0) {
                    strokeCap = StrokeCap.a.a();
                    dirty &= -57345;
                }
            } else {
                restartable.K();
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
                if ((defaults & 16) != 0) {
                    dirty &= -57345;
                }
            }
            restartable.v();
            if (ComposerKt.L()) {
                ComposerKt.U(-1612004165, dirty, -1, "com.stripe.android.ui.core.CircularProgressIndicator (CircularProgressIndicator.kt:21)");
            }
            // In inspection mode a fixed progress is drawn instead of the animated indicator
            if (((Boolean) restartable.m(InspectionModeKt.a())).booleanValue()) {
                restartable.U(624878673);
                // ProgressIndicatorKt.a takes the progress first, so each field moves up three
                // bits: the modifier field at 2 to 14 becomes 16 to 112, and so on up to the
                // strokeCap field under 458752. The 6 fills the progress argument's own field.
                int shifted = dirty << 3;
                ProgressIndicatorKt.a(0.6f, modifier, color, strokeWidth, backgroundColor, strokeCap, restartable, (shifted & 112) | 6 | (shifted & 896) | (shifted & 7168) | (shifted & 57344) | (shifted & 458752), 0);
                restartable.O();
            } else {
                restartable.U(625159223);
                // ProgressIndicatorKt.b takes no progress, so dirty goes unshifted. Masking with
                // 65534 drops bit 0 and all bits above 15.
                ProgressIndicatorKt.b(modifier, color, strokeWidth, backgroundColor, strokeCap, restartable, dirty & 65534, 0);
                restartable.O();
            }
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            restartable.K();
        }
        ScopeUpdateScope scope = restartable.k();
        if (scope != null) {
            // Copies are needed because the parameters were reassigned above and a lambda may
            // capture only effectively final locals. The restart therefore reuses the resolved
            // values with the original changed and defaults.
            final Modifier finalModifier = modifier;
            final long finalColor = color;
            final float finalStrokeWidth = strokeWidth;
            final long finalBackgroundColor = backgroundColor;
            final int finalStrokeCap = strokeCap;
            scope.a((composerArg, flags) -> restartCircularProgressIndicator(finalModifier, finalColor, finalStrokeWidth, finalBackgroundColor, finalStrokeCap, changed, defaults, (Composer) composerArg, (Integer) flags));
        }
    }
}
