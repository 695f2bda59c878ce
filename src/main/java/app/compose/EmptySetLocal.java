/*
 * Keeps one static a3_2, built at class load by h0_2.j from createEmptySet; getSetLocal returns
 * that same instance.
 */
package app.compose;

import androidx.compose.runtime.a3_2;
import androidx.compose.runtime.h0_2;

import java.util.Set;

public abstract class EmptySetLocal {
    private static final a3_2 setLocal = h0_2.j(() -> EmptySetLocal.createEmptySet());

    private static final Set createEmptySet() {
        return null;
    }

    public static final a3_2 getSetLocal() {
        return setLocal;
    }
}
