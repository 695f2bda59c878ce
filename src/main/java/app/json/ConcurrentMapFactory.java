/*
 * Creates a ConcurrentHashMap with the given initial capacity and returns it as a raw Map.
 */
package app.json;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentMapFactory {
    public static final Map newConcurrentMap(int initialCapacity) {
        return new ConcurrentHashMap(initialCapacity);
    }
}
