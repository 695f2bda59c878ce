// Stand-in (tests): in-memory replacement of ObjectBox's native Query; the Arm JNI library is not served.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.exception.NonUniqueResultException;
import io.objectbox.reactive.DataSubscriptionList;
import io.objectbox.reactive.SubscriptionBuilder;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Runs a built query over the in-memory rows of its box: the conditions pick the rows, the
 * order() flags sort them (by id otherwise), then the Java filter and sort comparator apply to
 * the objects, as natively. Subscriptions go through the library's QueryPublisher.
 */
public class Query<T> implements Closeable {
    final Box<T> box;
    private final Predicate<Map<Integer, Object>> where;
    private final Comparator<Map<Integer, Object>> order;
    private final QueryFilter<T> filter;
    private final Comparator<T> comparator;
    private final QueryPublisher<T> publisher;

    Query(Box<T> box, Predicate<Map<Integer, Object>> where, Comparator<Map<Integer, Object>> order,
          QueryFilter<T> filter, Comparator<T> comparator) {
        this.box = box;
        this.where = where;
        this.order = order;
        this.filter = filter;
        this.comparator = comparator;
        this.publisher = new QueryPublisher<>(this, box);
    }

    public synchronized void close() {
        // Nothing native to release.
    }

    public T findFirst() {
        List<T> all = find();
        return all.isEmpty() ? null : all.get(0);
    }

    public T findUnique() {
        List<T> all = find();
        if (all.size() > 1) throw new NonUniqueResultException("Query does not have a unique result (result count " + all.size() + ")");
        return all.isEmpty() ? null : all.get(0);
    }

    public List<T> find() {
        List<T> result = box.get(box.internalFindIds(where, order));
        if (filter != null) {
            List<T> kept = new ArrayList<>();
            for (T entity : result) {
                if (filter.keep(entity)) kept.add(entity);
            }
            result = kept;
        }
        if (comparator != null) result.sort(comparator);
        return result;
    }

    public List<T> find(long offset, long limit) {
        List<T> all = find();
        int from = (int) Math.min(offset, all.size());
        int to = limit == 0 ? all.size() : (int) Math.min(all.size(), from + limit);
        return new ArrayList<>(all.subList(from, to));
    }

    public long[] findIds() {
        if (filter == null) return box.internalFindIds(where, order).stream().mapToLong(Long::longValue).toArray();
        return find().stream().mapToLong(box::getId).toArray();
    }

    public long count() {
        return filter == null ? box.internalFindIds(where, null).size() : find().size();
    }

    public long remove() {
        long[] ids = findIds();
        box.remove(ids);
        return ids.length;
    }

    public SubscriptionBuilder<List<T>> subscribe() {
        return new SubscriptionBuilder<>(publisher, null);
    }

    public SubscriptionBuilder<List<T>> subscribe(DataSubscriptionList dataSubscriptionList) {
        return subscribe().dataSubscriptionList(dataSubscriptionList);
    }

    public void publish() {
        publisher.publish();
    }
}
