/*
 * Returns a remembered BottomSheetLayoutInfo with a top-rounded corner shape, a background color
 * and a scrim color. Bits of defaultMask choose which arguments are replaced by theme-derived
 * values before anything is remembered. The info is created once per call site, so arguments that
 * change after the first composition do not alter it.
 */
package ui.bottomsheet;

import androidx.compose.material.MaterialTheme;
import androidx.compose.material.m1_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import gw.ShapeStyles;

import k0.RoundedCornerShape;
import k0.RoundedCornerShapeKt;

import v2.Dp;

public abstract class StripeBottomSheetLayoutInfoKt {
    public static final BottomSheetLayoutInfo rememberBottomSheetLayoutInfo(float f, long backgroundColor, long scrimColor, Composer composer, int changed, int defaultMask) {
        long background;
        long scrim;
        composer.U(769413883);
        // Bit 1 replaces the corner size, bit 2 the background and bit 4 the scrim; defaultMask =
        // 5, for instance, keeps backgroundColor but takes the corner and scrim from the defaults
        // below.
        if ((defaultMask & 1) != 0) {
            f = Dp.constructorImpl(ShapeStyles.select(MaterialTheme.INSTANCE, composer, MaterialTheme.$stable).getTopStart());
        }
        if ((defaultMask & 2) != 0) {
            background = MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable).n();
        } else {
            background = backgroundColor;
        }
        if ((defaultMask & 4) != 0) {
            scrim = m1_2.a.c(composer, m1_2.d);
        } else {
            scrim = scrimColor;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(769413883, changed, -1, "com.stripe.android.uicore.elements.bottomsheet.rememberStripeBottomSheetLayoutInfo (StripeBottomSheetLayoutInfo.kt:26)");
        }
        composer.U(-392358919);
        // Empty means this call site has no stored value yet.
        Object rememberedValue = composer.rememberedValue();
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new BottomSheetLayoutInfo(createCornerShape(f), background, scrim, null);
            composer.updateRememberedValue(rememberedValue);
        }
        BottomSheetLayoutInfo bottomSheetLayoutInfo = (BottomSheetLayoutInfo) rememberedValue;
        composer.O();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.O();
        return bottomSheetLayoutInfo;
    }

    /** Rounds the top corners only; the bottom corners use the defaults. */
    private static final RoundedCornerShape createCornerShape(float f) {
        return RoundedCornerShapeKt.roundedCornerShape(f, f, 0.0F, 0.0F, 12, null);
    }
}
