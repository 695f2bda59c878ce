/*
 * Multimap whose per-key collections are sets, so the sets it creates for new keys hold each value
 * once. create backs it with a HashMap, and the SetType picks a HashSet or a CopyOnWriteArraySet
 * for those sets.
 */
package util.collect;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One-to-many unique association implementation.
 */
public class SetMultiMap extends CollectionMultiMap {
    private final SetType setType;

    protected SetMultiMap(Map delegate, SetType setType) {
        super(delegate);
        this.setType = setType;
    }

    public static SetMultiMap create(SetType type) {
        return new SetMultiMap(new HashMap(), type);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected Set createCollection() {
        // A null setType makes this switch throw NullPointerException.
        switch(setType) {
        case REGULAR: 
            return new HashSet();
        case THREAD_SAFE: 
            return new CopyOnWriteArraySet();
        default:
            throw new IllegalStateException("Unknown set type: " + setType);
        }
    }

    public static enum SetType {
        REGULAR, THREAD_SAFE
    }
}
