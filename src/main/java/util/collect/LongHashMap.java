/*
 * Hash table keyed by primitive long with separate chaining: put and get fold the key's high and
 * low 32-bit halves with XOR into a bucket index, new keys go to the front of their chain, and the
 * table doubles once size passes threshold. There is no removal, and get returns null both for
 * absent keys and for stored nulls.
 */
package util.collect;

/**
 * HashMap with key of primitive type long.
 */
public class LongHashMap {
    private int capacity;
    
    /**
     * Entry count above which put doubles the table, set to capacity*4/3; the default 16 gives 21,
     * so the 22nd key triggers a resize to 32.
     */
    private int threshold;
    
    private volatile int size;
    
    private Entry[] buckets;
    
    // =============================================================================================
    // METHODS
    // =============================================================================================
    
    public LongHashMap() {
        this(16);
    }
    
    public LongHashMap(int capacity) {
        this.capacity = capacity;
        threshold = capacity * 4 / 3;
        buckets = new Entry[capacity];
    }
    
    public Object get(long key) {
        // For example, key 0x100000005 folds to 1 ^ 5 = 4, the mask keeps the index non-negative,
        // and 4 % 16 gives bucket 4; key -1 folds to 0.
        int hash = (((int) (key >>> 32) ^ (int) key) & 0x7fffffff) % capacity;
        for (Entry e = buckets[hash]; e != null; e = e.next) {
            if (e.key == key) {
                return e.value;
            }
        }
        return null;
    }
    
    public long[] keys() {
        // The array is sized from size and filled in bucket order, so key order follows the
        // current table layout.
        long[] keys = new long[size];
        Entry[] bkts = buckets;
        for (int j = 0, len = bkts.length, i = 0; i < len; i++) {
            for (Entry e = bkts[i]; e != null; e = e.next) {
                keys[j++] = e.key;
            }
        }
        return keys;
    }
    
    public Object put(long key, Object value) {
        int hash = (((int) (key >>> 32) ^ (int) key) & 0x7fffffff) % capacity;
        Entry first = buckets[hash];
        for (Entry e = first; e != null; e = e.next) {
            if (e.key == key) {
                Object result = e.value;
                e.value = value;
                return result;
            }
        }
        buckets[hash] = new Entry(key, value, first);
        if (++size > threshold) {
            resize(capacity * 2);
        }
        return null;
    }
    
    public void resize(int newCapacity) {
        Entry[] newBuckets = new Entry[newCapacity];
        Entry[] bkts = buckets;
        for (int i = 0, len = bkts.length; i < len; i++) {
            for (Entry e = bkts[i]; e != null;) {
                long key = e.key;
                // The same fold as put with the halves swapped; XOR gives the same result in
                // either order, so get finds each entry after the capacity changes.
                int hash = (((int) key ^ (int) (e.key >>> 32)) & 0x7fffffff) % newCapacity;
                Entry n = e.next;
                e.next = newBuckets[hash];
                newBuckets[hash] = e;
                e = n;
            }
        }
        buckets = newBuckets;
        capacity = newCapacity;
        threshold = newCapacity * 4 / 3;
    }
    
    public int size() {
        return size;
    }
    
    // =============================================================================================
    // CLASSES
    // =============================================================================================
    
    public static final class Entry {
        public final long key;
        
        public Object value;
        
        Entry next;
        
        Entry(long key, Object value, Entry next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }
}
