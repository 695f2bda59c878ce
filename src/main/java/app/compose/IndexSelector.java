/*
 * Resolves a key through the c4_2 given at construction: both overrides first convert the key with
 * z().b, then pass that value to D for the int or to z().I for the g1_2.
 */
package app.compose;

import androidx.compose.runtime.c4_2;
import androidx.compose.runtime.g1_2;

public final class IndexSelector extends FormComponentHolder {
    private final c4_2 source;

    public IndexSelector(c4_2 source) {
        this.source = source;
    }

    @Override
    public int resolveIndex(androidx.compose.runtime.b_2 key) {
        c4_2 state = this.source;
        return state.D(state.z().b(key));
    }

    @Override
    public g1_2 resolveRange(androidx.compose.runtime.b_2 key) {
        c4_2 state = this.source;
        return state.z().I(this.source.z().b(key));
    }
}
