/*
 * Memoizes resolved TypedValue objects per resource id; both methods lock on the instance, so a
 * lookup and a clear never interleave.
 */
package ui.resources;

import android.content.res.Resources;
import android.util.TypedValue;

import collection.IntKeyMap;

public final class TypedValueCache {
    private final IntKeyMap cache;

    public TypedValueCache() {
        cache = new IntKeyMap(0, 1, null);
    }

    public final void clear() {
        synchronized (TypedValueCache.this) {
            cache.clear();
        }
    }

    public final TypedValue getTypedValue(Resources resources, int id) {
        synchronized (TypedValueCache.this) {
            TypedValue typedValue = (TypedValue) cache.get(id);
            // On a miss the value is resolved with references followed and stored; later calls
            // return that same object, so a change to it is seen by every caller.
            if (typedValue == null) {
                typedValue = new TypedValue();
                resources.getValue(id, typedValue, true);
                cache.set(id, typedValue);
            }
            return typedValue;
        }
    }
}
