/*
 * Composable string lookups from the composition's Resources, one plain and one with format
 * arguments; each brackets its work with trace markers only while tracing is active.
 */
package ui.resources;

import android.content.res.Resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.Arrays;

/**
 * based on androidx.compose.ui.res (StringResources.android.kt)
 */
public abstract class StringResources {

    public static final String stringResource(int id, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1223887937, changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:33)");
        }
        Resources resources = (Resources) composer.consume(AndroidCompositionLocals_androidKt.getLocalResources());
        // Resources.getString throws Resources.NotFoundException for an unknown id.
        String text = resources.getString(id);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return text;
    }

    public static final String stringResource(int id, Object[] formatArgs, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2071230100, changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:46)");
        }
        Resources resources = (Resources) composer.consume(AndroidCompositionLocals_androidKt.getLocalResources());
        // The arguments are copied into a fresh array before formatting, so the caller's array is
        // not the one handed on; a null formatArgs throws NullPointerException at its length.
        // Formatting follows String.format rules.
        String text = resources.getString(id, Arrays.copyOf(formatArgs, formatArgs.length));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return text;
    }
}
