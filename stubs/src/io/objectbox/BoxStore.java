// Stand-in (tests): in-memory replacement of ObjectBox's native BoxStore; the Arm JNI library is not served.
package io.objectbox;

import io.objectbox.exception.DbException;
import io.objectbox.exception.DbSchemaException;
import io.objectbox.internal.ObjectBoxThreadPool;
import io.objectbox.reactive.DataPublisher;
import io.objectbox.reactive.SubscriptionBuilder;
import io.objectbox.relation.RelationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Holds every entity's rows (property id to database value, as the generated cursors collect
 * them) and the standalone to-many relations in memory. One lock guards all reads and writes;
 * a write transaction restores the previous rows if its body throws, and on commit the changed
 * entity types are published to subscribers like the native store does.
 */
public class BoxStore implements Closeable {

    private static BoxStore defaultStore;

    final boolean debugRelations;

    private final Map<Class<?>, EntityInfo<?>> infoByClass = new LinkedHashMap<>();
    private final Map<Integer, Class<?>> classByTypeId = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new ConcurrentHashMap<>();
    /** Relation id to [source entity type id, target entity type id] of each standalone to-many. */
    private final Map<Integer, int[]> relationTypes = new HashMap<>();

    final Object lock = new Object();
    /** Entity type id to rows by object id. */
    Map<Integer, TreeMap<Long, Map<Integer, Object>>> rows = new HashMap<>();
    /** Entity type id to the highest id handed out. */
    Map<Integer, Long> lastIds = new HashMap<>();
    /** Relation id to source id to target ids. */
    Map<Integer, Map<Long, Set<Long>>> relations = new HashMap<>();

    private final ThreadLocal<Transaction> activeTx = new ThreadLocal<>();
    private final Set<Integer> changedTypes = new TreeSet<>();
    private final ObjectClassPublisher objectClassPublisher;
    private final ExecutorService threadPool;
    private volatile boolean closed;

    BoxStore(BoxStoreBuilder builder) {
        debugRelations = builder.debugRelations;
        for (EntityInfo<?> info : builder.entityInfoList) {
            infoByClass.put(info.getEntityClass(), info);
            classByTypeId.put(info.getEntityId(), info.getEntityClass());
            rows.put(info.getEntityId(), new TreeMap<>());
            lastIds.put(info.getEntityId(), 0L);
        }
        for (EntityInfo<?> info : builder.entityInfoList) {
            for (Field field : info.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != RelationInfo.class) continue;
                try {
                    field.setAccessible(true);
                    RelationInfo<?, ?> relation = (RelationInfo<?, ?>) field.get(null);
                    if (relation != null && relation.relationId != 0 && relation.sourceInfo == info) {
                        relationTypes.put(relation.relationId,
                                new int[]{info.getEntityId(), relation.targetInfo.getEntityId()});
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        objectClassPublisher = new ObjectClassPublisher(this);
        threadPool = new ObjectBoxThreadPool(this);
    }

    public static synchronized BoxStore getDefault() {
        if (defaultStore == null) throw new IllegalStateException("Please call buildDefault() before calling this method");
        return defaultStore;
    }

    static synchronized void setDefault(BoxStore store) {
        if (defaultStore != null) throw new IllegalStateException("Default store was already built before. ");
        defaultStore = store;
    }

    public static synchronized boolean clearDefaultStore() {
        boolean existed = defaultStore != null;
        defaultStore = null;
        return existed;
    }

    static String getCanonicalPath(File directory) {
        try {
            return directory.getCanonicalPath();
        } catch (IOException e) {
            throw new DbException("Could not verify dir", e);
        }
    }

    public int getEntityTypeIdOrThrow(Class<?> entityClass) {
        EntityInfo<?> info = infoByClass.get(entityClass);
        if (info == null) throw new DbSchemaException("No entity registered for " + entityClass);
        return info.getEntityId();
    }

    public Collection<Class<?>> getAllEntityClasses() {
        return infoByClass.keySet();
    }

    int[] getAllEntityTypeIds() {
        return classByTypeId.keySet().stream().mapToInt(Integer::intValue).toArray();
    }

    Class<?> getEntityClassOrThrow(int entityTypeId) {
        Class<?> entityClass = classByTypeId.get(entityTypeId);
        if (entityClass == null) throw new DbSchemaException("No entity registered for type ID " + entityTypeId);
        return entityClass;
    }

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> getEntityInfo(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) infoByClass.get(entityClass);
        if (info == null) throw new DbSchemaException("No entity registered for " + entityClass);
        return info;
    }

    /** Nothing is written to disk, so there are no files to delete. */
    public static boolean deleteAllFiles(Object androidContext, String customDbNameOrNull) {
        return true;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Closing only sets the flag and shuts down the thread pool; the rows stay in memory, and
     * boxes and transactions keep working on them, whereas the native store refuses use once it is
     * closed.
     */
    public void close() {
        closed = true;
        threadPool.shutdown();
    }

    /** Empties every box and relation; ids start again from 1. */
    public void removeAllObjects() {
        runInTx(() -> {
            for (Integer typeId : rows.keySet()) {
                rows.put(typeId, new TreeMap<>());
                lastIds.put(typeId, 0L);
                changedTypes.add(typeId);
            }
            relations.clear();
        });
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> {
            getEntityInfo(c);
            return new Box<>(this, c);
        });
    }

    /** Runs the body in one write transaction, joining the one of this thread if there is one. */
    public void runInTx(Runnable runnable) {
        callInTxNoException(() -> {
            runnable.run();
            return null;
        });
    }

    public void runInReadTx(Runnable runnable) {
        // As with Box reads, this holds the single lock, so it waits for a write transaction
        // running on another thread instead of reading beside it as the native store does.
        synchronized (lock) {
            runnable.run();
        }
    }

    public <T> T callInReadTx(Callable<T> callable) {
        synchronized (lock) {
            try {
                return callable.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException("Callable threw exception", e);
            }
        }
    }

    public <R> R callInTx(Callable<R> callable) throws Exception {
        synchronized (lock) {
            // A write inside this thread's write transaction joins it, as in the native store.
            // Inside runInReadTx, which sets no transaction, a write here opens its own
            // transaction instead of failing as the native store does.
            if (activeTx.get() != null) return callable.call();
            Transaction tx = new Transaction(this, 0, 0);
            activeTx.set(tx);
            Map<Integer, TreeMap<Long, Map<Integer, Object>>> savedRows = new HashMap<>();
            rows.forEach((typeId, byId) -> savedRows.put(typeId, new TreeMap<>(byId)));
            Map<Integer, Long> savedLastIds = new HashMap<>(lastIds);
            Map<Integer, Map<Long, Set<Long>>> savedRelations = new HashMap<>();
            relations.forEach((relationId, bySource) -> {
                Map<Long, Set<Long>> copy = new HashMap<>();
                bySource.forEach((source, targets) -> copy.put(source, new LinkedHashSet<>(targets)));
                savedRelations.put(relationId, copy);
            });
            boolean committed = false;
            try {
                R result = callable.call();
                committed = true;
                return result;
            } finally {
                activeTx.remove();
                tx.close();
                if (committed) {
                    int[] changed = changedTypes.stream().mapToInt(Integer::intValue).toArray();
                    changedTypes.clear();
                    if (changed.length > 0) objectClassPublisher.publish(changed);
                } else {
                    rows = savedRows;
                    lastIds = savedLastIds;
                    relations = savedRelations;
                    changedTypes.clear();
                }
            }
        }
    }

    public <R> R callInTxNoException(Callable<R> callable) {
        try {
            return callInTx(callable);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void runInTxAsync(Runnable runnable, TxCallback<Void> callback) {
        threadPool.submit(() -> {
            try {
                runInTx(runnable);
                if (callback != null) callback.txFinished(null, null);
            } catch (Throwable failure) {
                if (callback != null) callback.txFinished(null, failure);
            }
        });
    }

    public <R> void callInTxAsync(Callable<R> callable, TxCallback<R> callback) {
        threadPool.submit(() -> {
            try {
                R result = callInTx(callable);
                if (callback != null) callback.txFinished(result, null);
            } catch (Throwable failure) {
                if (callback != null) callback.txFinished(null, failure);
            }
        });
    }

    public void closeThreadResources() {
        // No per-thread readers are held.
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public SubscriptionBuilder<Class> subscribe() {
        return new SubscriptionBuilder<>((DataPublisher) objectClassPublisher, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> SubscriptionBuilder<Class<T>> subscribe(Class<T> forClass) {
        return new SubscriptionBuilder<>((DataPublisher) objectClassPublisher, forClass);
    }

    public Future<?> internalScheduleThread(Runnable runnable) {
        return threadPool.submit(runnable);
    }

    public ExecutorService internalThreadPool() {
        return threadPool;
    }

    public boolean isDebugRelations() {
        return debugRelations;
    }

    // Storage used by Cursor, always under the lock.

    TreeMap<Long, Map<Integer, Object>> rowsOf(int entityTypeId) {
        return rows.get(entityTypeId);
    }

    long storeRow(int entityTypeId, long id, Map<Integer, Object> row) {
        // Any non-zero id is stored as given, and an id above the highest so far moves the
        // sequence up to it. The native store rejects such an id unless the entity's ids are
        // assignable.
        if (id == 0) id = lastIds.get(entityTypeId) + 1;
        if (id > lastIds.get(entityTypeId)) lastIds.put(entityTypeId, id);
        rows.get(entityTypeId).put(id, row);
        changedTypes.add(entityTypeId);
        return id;
    }

    boolean deleteRow(int entityTypeId, long id) {
        if (rows.get(entityTypeId).remove(id) == null) return false;
        relationTypes.forEach((relationId, types) -> {
            Map<Long, Set<Long>> bySource = relations.get(relationId);
            if (bySource == null) return;
            if (types[0] == entityTypeId) bySource.remove(id);
            if (types[1] == entityTypeId) bySource.values().forEach(targets -> targets.remove(id));
        });
        changedTypes.add(entityTypeId);
        return true;
    }

    Map<Long, Set<Long>> relationOf(int relationId) {
        return relations.computeIfAbsent(relationId, k -> new HashMap<>());
    }

    void relationChanged(int relationId) {
        int[] types = relationTypes.get(relationId);
        if (types != null) {
            changedTypes.add(types[0]);
        }
    }
}
