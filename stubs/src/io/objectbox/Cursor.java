// Stand-in (tests): in-memory replacement of ObjectBox's native Cursor; the Arm JNI library is not served.
package io.objectbox;

import io.objectbox.converter.PropertyConverter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Reads and writes one entity type's rows in the in-memory BoxStore. The generated subclasses'
 * put() hands the properties to the static collect methods (property id, database value; id 0
 * skips a slot) exactly as for the native cursor; reading builds the entity from its row, applies
 * the property converters, and initialises its ToOne/ToMany fields and __boxStore.
 */
public abstract class Cursor<T> implements Closeable {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();
    private static final Map<Class<?>, List<RelationField>> RELATION_FIELDS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    protected boolean closed;
    private Map<Integer, Object> pending;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        OPEN.put(cursor, this);
    }

    static long nextHandle() {
        return HANDLES.incrementAndGet();
    }

    protected abstract long getId(T entity);

    public abstract long put(T entity);

    public EntityInfo<T> getEntityInfo() {
        return entityInfo;
    }

    /**
     * Reads the store's current rows directly under the store lock and does not use this cursor's
     * transaction, unlike ObjectBox, whose cursor reads within its own transaction; getAll, count
     * and the relation lookups behave the same way.
     */
    public T get(long key) {
        synchronized (boxStoreForEntities.lock) {
            Map<Integer, Object> row = rows().get(key);
            return row == null ? null : read(row);
        }
    }

    public List<T> getAll() {
        synchronized (boxStoreForEntities.lock) {
            List<T> result = new ArrayList<>();
            for (Map<Integer, Object> row : rows().values()) result.add(read(row));
            return result;
        }
    }

    public boolean deleteEntity(long key) {
        synchronized (boxStoreForEntities.lock) {
            return boxStoreForEntities.deleteRow(entityInfo.getEntityId(), key);
        }
    }

    public void deleteAll() {
        synchronized (boxStoreForEntities.lock) {
            for (Long key : new ArrayList<>(rows().keySet())) deleteEntity(key);
        }
    }

    public long count(long maxCount) {
        synchronized (boxStoreForEntities.lock) {
            long count = rows().size();
            return maxCount > 0 ? Math.min(count, maxCount) : count;
        }
    }

    /**
     * Only marks the cursor closed and removes its handle from the open map, so a later collect
     * call with this handle throws IllegalStateException; ObjectBox instead releases the native
     * cursor here.
     */
    public synchronized void close() {
        closed = true;
        OPEN.remove(cursor);
    }

    public Transaction getTx() {
        return tx;
    }

    public boolean isClosed() {
        return closed;
    }

    @SuppressWarnings("unchecked")
    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        EntityInfo<TARGET> targetInfo = boxStoreForEntities.getEntityInfo(targetClass);
        return targetInfo.getCursorFactory().createCursor(tx, nextHandle(), boxStoreForEntities);
    }

    /** Objects of this type whose to-one property relationIdProperty holds key. */
    List<T> getBacklinkEntities(int entityId, Property<?> relationIdProperty, long key) {
        synchronized (boxStoreForEntities.lock) {
            List<T> result = new ArrayList<>();
            for (Map<Integer, Object> row : rows().values()) {
                Object value = row.get(relationIdProperty.id);
                if (value instanceof Number && ((Number) value).longValue() == key) result.add(read(row));
            }
            return result;
        }
    }

    /**
     * Objects of this type linked by standalone relation relationId: the targets of source key,
     * or with backlink the sources that list key as a target.
     */
    public List<T> getRelationEntities(int sourceEntityId, int relationId, long key, boolean backlink) {
        synchronized (boxStoreForEntities.lock) {
            Map<Long, Set<Long>> bySource = boxStoreForEntities.relationOf(relationId);
            List<Long> ids = new ArrayList<>();
            if (backlink) {
                bySource.forEach((source, targets) -> {
                    if (targets.contains(key)) ids.add(source);
                });
                Collections.sort(ids);
            } else {
                ids.addAll(bySource.getOrDefault(key, Collections.emptySet()));
            }
            List<T> result = new ArrayList<>();
            for (Long id : ids) {
                T entity = get(id);
                if (entity != null) result.add(entity);
            }
            return result;
        }
    }

    public void modifyRelations(int relationId, long key, long[] targetKeys, boolean remove) {
        synchronized (boxStoreForEntities.lock) {
            Set<Long> targets = boxStoreForEntities.relationOf(relationId).computeIfAbsent(key, k -> new LinkedHashSet<>());
            for (long target : targetKeys) {
                if (remove) targets.remove(target);
                else targets.add(target);
            }
            boxStoreForEntities.relationChanged(relationId);
        }
    }

    protected <TARGET> void checkApplyToManyToDb(List<TARGET> orders, Class<TARGET> targetClass) {
        if (orders instanceof ToMany) {
            ToMany<TARGET> toMany = (ToMany<TARGET>) orders;
            if (toMany.internalCheckApplyToDbRequired()) {
                try (Cursor<TARGET> targetCursor = getRelationTargetCursor(targetClass)) {
                    toMany.internalApplyToDb(this, targetCursor);
                }
            }
        }
    }

    // The collect methods used by the generated put() methods.

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBA1, byte[] valueBA1,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
            int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Cursor<?> c = begin(cursor, flags);
        c.collect(idStr1, valueStr1);
        c.collect(idStr2, valueStr2);
        c.collect(idStr3, valueStr3);
        c.collect(idBA1, valueBA1 != null ? valueBA1.clone() : null);
        c.collect(idLong1, valueLong1);
        c.collect(idLong2, valueLong2);
        c.collect(idLong3, valueLong3);
        c.collect(idInt1, (long) valueInt1);
        c.collect(idInt2, (long) valueInt2);
        c.collect(idInt3, (long) valueInt3);
        c.collect(idFloat1, valueFloat1);
        c.collect(idDouble1, valueDouble1);
        return c.end(keyIfComplete, flags);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2,
            int idStr3, String valueStr3, int idStr4, String valueStr4) {
        Cursor<?> c = begin(cursor, flags);
        c.collect(idStr1, valueStr1);
        c.collect(idStr2, valueStr2);
        c.collect(idStr3, valueStr3);
        c.collect(idStr4, valueStr4);
        return c.end(keyIfComplete, flags);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idLong3, long valueLong3, int idLong4, long valueLong4) {
        Cursor<?> c = begin(cursor, flags);
        c.collect(idLong1, valueLong1);
        c.collect(idLong2, valueLong2);
        c.collect(idLong3, valueLong3);
        c.collect(idLong4, valueLong4);
        return c.end(keyIfComplete, flags);
    }

    protected static long collect002033(long cursor, long keyIfComplete, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idFloat1, float valueFloat1, int idFloat2, float valueFloat2, int idFloat3, float valueFloat3,
            int idDouble1, double valueDouble1, int idDouble2, double valueDouble2, int idDouble3, double valueDouble3) {
        Cursor<?> c = begin(cursor, flags);
        c.collect(idLong1, valueLong1);
        c.collect(idLong2, valueLong2);
        c.collect(idFloat1, valueFloat1);
        c.collect(idFloat2, valueFloat2);
        c.collect(idFloat3, valueFloat3);
        c.collect(idDouble1, valueDouble1);
        c.collect(idDouble2, valueDouble2);
        c.collect(idDouble3, valueDouble3);
        return c.end(keyIfComplete, flags);
    }

    protected static long collectStringList(long cursor, long keyIfComplete, int flags,
            int idStringList, List<String> stringList) {
        Cursor<?> c = begin(cursor, flags);
        c.collect(idStringList, stringList != null ? new ArrayList<>(stringList) : null);
        return c.end(keyIfComplete, flags);
    }

    private static Cursor<?> begin(long handle, int flags) {
        Cursor<?> c = OPEN.get(handle);
        if (c == null) throw new IllegalStateException("Cursor is closed");
        if ((flags & PUT_FLAG_FIRST) != 0 || c.pending == null) c.pending = new HashMap<>();
        return c;
    }

    private void collect(int propertyId, Object value) {
        if (propertyId != 0 && value != null) pending.put(propertyId, value);
    }

    private long end(long keyIfComplete, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        Map<Integer, Object> row = pending;
        pending = null;
        synchronized (boxStoreForEntities.lock) {
            long id = boxStoreForEntities.storeRow(entityInfo.getEntityId(), keyIfComplete, row);
            row.put(entityInfo.getIdProperty().id, id);
            return id;
        }
    }

    // Reading rows back into entities.

    private Map<Long, Map<Integer, Object>> rows() {
        return boxStoreForEntities.rowsOf(entityInfo.getEntityId());
    }

    private T read(Map<Integer, Object> row) {
        T entity = newInstance(row);
        Map<String, Field> fields = fieldsOf(entity.getClass());
        for (Property<T> property : entityInfo.getAllProperties()) {
            Field field = fields.get(property.name);
            if (field == null) continue;
            Object value = row.containsKey(property.id) ? entityValue(property, row.get(property.id)) : null;
            if (value == null && field.getType().isPrimitive()) continue;
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        attach(entity, boxStoreForEntities, null);
        for (RelationField relation : relationFields(entityInfo)) {
            Property<?> targetIdProperty = relation.info.targetIdProperty;
            if (relation.toMany || targetIdProperty == null) continue;
            Object targetId = row.get(targetIdProperty.id);
            ((ToOne<?>) relation.get(entity)).setTargetId(targetId instanceof Number ? ((Number) targetId).longValue() : 0);
        }
        return entity;
    }

    @SuppressWarnings("unchecked")
    private T newInstance(Map<Integer, Object> row) {
        Class<T> entityClass = entityInfo.getEntityClass();
        try {
            Constructor<T> noArgs = entityClass.getDeclaredConstructor();
            noArgs.setAccessible(true);
            return noArgs.newInstance();
        } catch (ReflectiveOperationException ignored) {
            // Falls through to the all-properties constructor, as the native store does.
        }
        List<Property<T>> stored = new ArrayList<>();
        for (Property<T> property : entityInfo.getAllProperties()) {
            if (fieldsOf(entityClass).containsKey(property.name)) stored.add(property);
        }
        for (Constructor<?> constructor : entityClass.getDeclaredConstructors()) {
            if (constructor.isSynthetic() || constructor.getParameterCount() != stored.size()) continue;
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                Property<T> property = stored.get(i);
                Object value = row.containsKey(property.id) ? entityValue(property, row.get(property.id)) : null;
                args[i] = value != null ? value : defaultOf(types[i]);
            }
            try {
                constructor.setAccessible(true);
                return (T) constructor.newInstance(args);
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                // Try the next constructor.
            }
        }
        throw new IllegalStateException("No usable constructor for " + entityClass);
    }

    private static Object defaultOf(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == char.class) return (char) 0;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == String.class) return "";
        if (type == List.class) return new ArrayList<>();
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object entityValue(Property<?> property, Object raw) {
        Object value = databaseValue(property.type, raw);
        if (property.converterClass == null) return value;
        try {
            Constructor<? extends PropertyConverter> constructor = property.converterClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return ((PropertyConverter) constructor.newInstance()).convertToEntityProperty(value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create converter " + property.converterClass, e);
        }
    }

    /** The stored value in the Java type the property declares for the database. */
    static Object databaseValue(Class<?> type, Object raw) {
        if (raw instanceof Number) {
            Number n = (Number) raw;
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
            if (type == char.class || type == Character.class) return (char) n.intValue();
            if (type == boolean.class || type == Boolean.class) return n.longValue() != 0;
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == Date.class) return new Date(n.longValue());
        }
        if (raw instanceof byte[]) return ((byte[]) raw).clone();
        if (raw instanceof List) {
            if (type == String[].class) return ((List<?>) raw).toArray(new String[0]);
            return new ArrayList<>((List<?>) raw);
        }
        return raw;
    }

    // Relation fields, as the ObjectBox plugin initialises them on entity creation.

    /**
     * Sets __boxStore and creates each ToOne/ToMany field still null, on the entity and on the
     * targets its relations hold (seen guards against cycles; null starts with this entity only).
     */
    static void attach(Object entity, BoxStore store, Map<Object, Boolean> seen) {
        if (entity == null || (seen != null && seen.put(entity, true) != null)) return;
        EntityInfo<?> info = store.getEntityInfo(entity.getClass());
        Field storeField = fieldsOf(entity.getClass()).get("__boxStore");
        try {
            if (storeField != null) storeField.set(entity, store);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (RelationField relation : relationFields(info)) {
            Object holder = relation.get(entity);
            if (holder == null) {
                holder = relation.toMany ? new ToMany<>(entity, relation.info) : new ToOne<>(entity, relation.info);
                relation.set(entity, holder);
            }
            if (seen == null) continue;
            if (holder instanceof ToOne) {
                attach(((ToOne<?>) holder).getCachedTarget(), store, seen);
            } else if (((ToMany<?>) holder).isResolved()) {
                for (Object target : (ToMany<?>) holder) attach(target, store, seen);
            }
        }
    }

    static void attachGraph(Object entity, BoxStore store) {
        attach(entity, store, new IdentityHashMap<>());
    }

    private static Map<String, Field> fieldsOf(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            Map<String, Field> fields = new HashMap<>();
            for (Class<?> c = t; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || fields.containsKey(field.getName())) continue;
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
            return fields;
        });
    }

    private static List<RelationField> relationFields(EntityInfo<?> info) {
        return RELATION_FIELDS.computeIfAbsent(info.getClass(), infoClass -> {
            List<RelationField> result = new ArrayList<>();
            Map<String, Field> entityFields = fieldsOf(info.getEntityClass());
            for (Field field : infoClass.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != RelationInfo.class) continue;
                Field holder = entityFields.get(field.getName());
                if (holder == null || !(holder.getType() == ToOne.class || holder.getType() == ToMany.class)) continue;
                try {
                    field.setAccessible(true);
                    RelationInfo<?, ?> relation = (RelationInfo<?, ?>) field.get(null);
                    if (relation.sourceInfo == info) result.add(new RelationField(holder, relation));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return result;
        });
    }

    private static final class RelationField {
        final Field field;
        final RelationInfo<?, ?> info;
        final boolean toMany;

        RelationField(Field field, RelationInfo<?, ?> info) {
            this.field = field;
            this.info = info;
            this.toMany = field.getType() == ToMany.class;
        }

        Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object entity, Object holder) {
            try {
                field.set(entity, holder);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
