/*
 * Composable lookup of a dimension resource in dp, using the Density and Resources supplied by the
 * composition; trace markers bracket the work only while tracing is active.
 */
package ui.resources;

import android.content.res.Resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import unit.Density;
import unit.DpUnits;

/**
 * based on androidx.compose.ui.res (PrimitiveResources.android.kt)
 */
public abstract class DimensionResources {
    public static final float dimensionResource(int id, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(804324951, changed, -1, "androidx.compose.ui.res.dimensionResource (PrimitiveResources.android.kt:72)");
        }
        Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
        Resources resources = (Resources) composer.consume(AndroidCompositionLocals_androidKt.getLocalResources());

        // pixel dimension converted to dp using the composition's density
        float ret = DpUnits.dp(resources.getDimension(id) / density.getDensity());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return ret;
    }
}
