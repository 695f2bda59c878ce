// Stand-in (tests): in-memory replacement of ObjectBox's native-bound Box; the Arm JNI library is not served.
package io.objectbox;

import io.objectbox.internal.IdGetter;
import io.objectbox.query.QueryBuilder;
import io.objectbox.query.QueryCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The objects of one entity type in the in-memory BoxStore. Writes go through the generated
 * cursor's put() (ids are assigned there, relations applied) inside one store transaction.
 */
public class Box<T> {
    private final BoxStore store;
    private final Class<T> entityClass;
    private final EntityInfo<T> entityInfo;
    private final IdGetter<T> idGetter;

    Box(BoxStore store, Class<T> entityClass) {
        this.store = store;
        this.entityClass = entityClass;
        this.entityInfo = store.getEntityInfo(entityClass);
        this.idGetter = entityInfo.getIdGetter();
    }

    private Cursor<T> cursor() {
        return new Transaction(store, 0, 0).createCursor(entityClass);
    }

    private <R> R read(java.util.function.Function<Cursor<T>, R> body) {
        // Reads hold the store's single lock, so they wait for any write transaction running on
        // another thread and for each other, unlike the native store, whose read transactions run
        // beside a writer.
        synchronized (store.lock) {
            try (Cursor<T> cursor = cursor()) {
                return body.apply(cursor);
            }
        }
    }

    private <R> R write(java.util.function.Function<Cursor<T>, R> body) {
        return store.callInTxNoException(() -> {
            try (Cursor<T> cursor = cursor()) {
                return body.apply(cursor);
            }
        });
    }

    public long getId(T entity) {
        return idGetter.getId(entity);
    }

    public T get(long id) {
        return read(cursor -> cursor.get(id));
    }

    public List<T> get(Iterable<Long> ids) {
        return read(cursor -> {
            List<T> result = new ArrayList<>();
            for (Long id : ids) {
                T entity = cursor.get(id);
                if (entity != null) result.add(entity);
            }
            return result;
        });
    }

    public long count() {
        return read(cursor -> cursor.count(0));
    }

    public boolean isEmpty() {
        return count() == 0;
    }

    public List<T> getAll() {
        return read(Cursor::getAll);
    }

    public long put(T entity) {
        Cursor.attachGraph(entity, store);
        return write(cursor -> cursor.put(entity));
    }

    @SafeVarargs
    public final void put(T... entities) {
        put(java.util.Arrays.asList(entities));
    }

    public void put(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) return;
        for (T entity : entities) Cursor.attachGraph(entity, store);
        write(cursor -> {
            for (T entity : entities) cursor.put(entity);
            return null;
        });
    }

    public boolean remove(long id) {
        return write(cursor -> cursor.deleteEntity(id));
    }

    public void remove(long... ids) {
        write(cursor -> {
            for (long id : ids) cursor.deleteEntity(id);
            return null;
        });
    }

    public void removeByIds(Collection<Long> ids) {
        write(cursor -> {
            for (Long id : ids) cursor.deleteEntity(id);
            return null;
        });
    }

    public boolean remove(T entity) {
        return remove(getId(entity));
    }

    @SafeVarargs
    public final void remove(T... entities) {
        remove(java.util.Arrays.asList(entities));
    }

    public void remove(Collection<T> entities) {
        write(cursor -> {
            for (T entity : entities) cursor.deleteEntity(getId(entity));
            return null;
        });
    }

    public void removeAll() {
        write(cursor -> {
            cursor.deleteAll();
            return null;
        });
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, 0, entityInfo.getDbName());
    }

    public QueryBuilder<T> query(QueryCondition<T> queryCondition) {
        return query().apply(queryCondition);
    }

    public BoxStore getStore() {
        return store;
    }

    public synchronized EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    public void attach(T entity) {
        Cursor.attach(entity, store, null);
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    public List<T> internalGetBacklinkEntities(int entityId, Property<?> relationIdProperty, long key) {
        return read(cursor -> cursor.getBacklinkEntities(entityId, relationIdProperty, key));
    }

    public List<T> internalGetRelationEntities(int sourceEntityId, int relationId, long key, boolean backlink) {
        return read(cursor -> cursor.getRelationEntities(sourceEntityId, relationId, key, backlink));
    }

    /** For Query: the ids of the rows that match, in the given order (by id when null). */
    public List<Long> internalFindIds(Predicate<Map<Integer, Object>> where, Comparator<Map<Integer, Object>> order) {
        synchronized (store.lock) {
            List<Map<Integer, Object>> matches = new ArrayList<>();
            for (Map<Integer, Object> row : store.rowsOf(entityInfo.getEntityId()).values()) {
                if (where.test(row)) matches.add(row);
            }
            if (order != null) matches.sort(order);
            int idProperty = entityInfo.getIdProperty().id;
            List<Long> ids = new ArrayList<>();
            for (Map<Integer, Object> row : matches) ids.add(((Number) row.get(idProperty)).longValue());
            return ids;
        }
    }
}
