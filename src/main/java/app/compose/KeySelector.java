/*
 * Same contract as IndexSelector but over a g4_2: each override converts the key with C, then
 * passes it to f0 for the int or to b1 for the g1_2.
 */
package app.compose;

import androidx.compose.runtime.g1_2;
import androidx.compose.runtime.g4_2;

public final class KeySelector extends FormComponentHolder {
    private final g4_2 keySource;

    public KeySelector(g4_2 keySource) {
        this.keySource = keySource;
    }

    @Override
    public int resolveIndex(androidx.compose.runtime.b_2 key) {
        g4_2 provider = this.keySource;
        return provider.f0(provider.C(key));
    }

    @Override
    public g1_2 resolveRange(androidx.compose.runtime.b_2 key) {
        g4_2 provider = this.keySource;
        return provider.b1(provider.C(key));
    }
}
