/*
 * Map from a key to a collection of values, backed by a delegate map; subclasses choose the
 * collection type through createCollection. addValue adds single values and creates a key's
 * collection on first use, while put, putCollection and putAll store whole collections as given.
 * Every public method except put holds the instance lock, and put calls the locked putCollection.
 */
package util.collect;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * One-to-many association implementation, where values are stored in collections for a single key.
 */
public abstract class CollectionMultiMap implements Map {
   protected Map delegate;
   
   protected CollectionMultiMap(Map delegate1) {
       delegate = delegate1;
   }
   
   @SuppressWarnings({ "rawtypes" })
   protected abstract Collection createCollection();
   
   public synchronized Collection get(Object key) {
       return (Collection) delegate.get(key);
   }
   
   public synchronized Collection putCollection(Object key, Collection collection) {
       return (Collection) delegate.put(key, collection);
   }

   public synchronized void clear() {
       delegate.clear();
   }

   public synchronized boolean containsKey(Object key) {
       return delegate.containsKey(key);
   }

   public synchronized boolean containsValue(Object value) {
       return delegate.containsValue(value);
   }
   
   @SuppressWarnings({ "unchecked" })
   public synchronized int addValue(Object key, Object value) {
       Collection collection = (Collection) delegate.get(key);
       if (null == collection) {
           collection = createCollection();
           delegate.put(key, collection);
       }
       collection.add(value);
       return collection.size();
   }
   
   public synchronized Collection remove(Object key) {
       return (Collection) delegate.remove(key);
   }

   public synchronized Set entrySet() {
       return delegate.entrySet();
   }

   public synchronized boolean equals(Object o) {
       return delegate.equals(o);
   }

   public synchronized int hashCode() {
       return delegate.hashCode();
   }

   public synchronized boolean isEmpty() {
       return delegate.isEmpty();
   }

   public synchronized Set keySet() {
       return delegate.keySet();
   }

   @SuppressWarnings("unchecked")
   public Object put(Object key, Object value) {
       return putCollection(key, (Collection) value);
   }

   @SuppressWarnings("unchecked")
   public synchronized void putAll(Map map) {
       delegate.putAll(map);
   }

   public synchronized int size() {
       return delegate.size();
   }

   public synchronized Collection values() {
       return delegate.values();
   }
}
