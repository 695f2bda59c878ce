/*
 * Composable lookup of a color resource: it reads the current Context and Resources from the
 * composition, resolves the color against the context's theme, and returns it as the packed long
 * that ColorKt.Color produces. The trace start and end calls bracket the work only while tracing
 * is on.
 */
package ui.resources;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import compat.ResourcesCompat;
import graphics.ColorKt;

/**
 * based on androidx.compose.ui.res (ColorResources.android.kt)
 */
public abstract class ColorResources {
    public static final long colorResource(int id, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1777644873, changed, -1, "androidx.compose.ui.res.colorResource (ColorResources.android.kt:34)");
        }
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Resources resources = (Resources) composer.consume(AndroidCompositionLocals_androidKt.getLocalResources());

        long ret = ColorKt.Color(ResourcesCompat.getColor(resources, id, context.getTheme()));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return ret;
    }
}
