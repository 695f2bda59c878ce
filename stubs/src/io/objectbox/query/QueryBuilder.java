// Stand-in (tests): in-memory replacement of ObjectBox's native QueryBuilder; the Arm JNI library is not served.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Builds a query over the in-memory rows (property id to database value). Each condition is a
 * predicate on a row under a handle; conditions left at the top level are ANDed, or()/and() and
 * the QueryCondition API (through internalAnd/internalOr) combine two into one, as natively.
 */
public class QueryBuilder<T> {
    public static final int DESCENDING = 1;
    public static final int CASE_SENSITIVE = 2;
    public static final int UNSIGNED = 4;
    public static final int NULLS_LAST = 8;
    public static final int NULLS_ZERO = 16;

    public enum StringOrder {
        CASE_INSENSITIVE,
        CASE_SENSITIVE
    }

    enum Operator {
        NONE, AND, OR
    }

    private final Box<T> box;
    private final Map<Long, Predicate<Map<Integer, Object>>> conditions = new HashMap<>();
    private final List<Long> topLevel = new ArrayList<>();
    private long nextHandle;
    private long lastCondition;
    private Operator combineNextWith = Operator.NONE;
    private Comparator<Map<Integer, Object>> order;
    private QueryFilter<T> filter;
    private Comparator<T> comparator;

    /**
     * The store handle and entity name are ignored in this stub, while ObjectBox's own builder
     * uses them to create a native builder for that entity.
     */
    public QueryBuilder(Box<T> box, long storeHandle, String entityName) {
        this.box = box;
    }

    public synchronized void close() {
        // Nothing native to release.
    }

    public Query<T> build() {
        if (combineNextWith != Operator.NONE) throw new IllegalStateException("Incomplete logic condition. Use or()/and() between two conditions only.");
        List<Predicate<Map<Integer, Object>>> where = new ArrayList<>();
        for (Long handle : topLevel) where.add(conditions.get(handle));
        return new Query<>(box, row -> where.stream().allMatch(p -> p.test(row)), order, filter, comparator);
    }

    @SuppressWarnings("unchecked")
    public QueryBuilder<T> apply(QueryCondition<T> queryCondition) {
        ((QueryConditionImpl<T>) queryCondition).apply(this);
        return this;
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        return order(property, DESCENDING);
    }

    public QueryBuilder<T> order(Property<T> property, int flags) {
        Comparator<Map<Integer, Object>> next = (a, b) -> compareValues(a.get(property.id), b.get(property.id), flags);
        order = order == null ? next : order.thenComparing(next);
        return this;
    }

    private static int compareValues(Object a, Object b, int flags) {
        if ((flags & NULLS_ZERO) != 0) {
            if (a == null) a = 0L;
            if (b == null) b = 0L;
        }
        int result;
        if (a == null || b == null) {
            if (a == b) return 0;
            result = a == null ? -1 : 1;
            return (flags & NULLS_LAST) != 0 ? -result : result;
        }
        if (a instanceof String) {
            result = (flags & CASE_SENSITIVE) != 0 ? ((String) a).compareTo((String) b) : ((String) a).compareToIgnoreCase((String) b);
        } else if (a instanceof Float || a instanceof Double) {
            result = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof Number) {
            long x = ((Number) a).longValue(), y = ((Number) b).longValue();
            result = (flags & UNSIGNED) != 0 ? Long.compareUnsigned(x, y) : Long.compare(x, y);
        } else {
            result = 0;
        }
        return (flags & DESCENDING) != 0 ? -result : result;
    }

    public QueryBuilder<T> sort(Comparator<T> comparator) {
        this.comparator = comparator;
        return this;
    }

    /**
     * The alias is dropped here, so no condition can later be addressed by it, while ObjectBox
     * assigns the alias to the previous condition so that parameters can be set by alias.
     */
    public QueryBuilder<T> parameterAlias(String alias) {
        return this;
    }

    public QueryBuilder<T> filter(QueryFilter<T> filter) {
        if (this.filter != null) throw new IllegalStateException("A filter was already defined, you can only assign one filter");
        this.filter = filter;
        return this;
    }

    public QueryBuilder<T> or() {
        combineOperator(Operator.OR);
        return this;
    }

    public QueryBuilder<T> and() {
        combineOperator(Operator.AND);
        return this;
    }

    private void combineOperator(Operator operator) {
        if (lastCondition == 0) throw new IllegalStateException("No previous condition. Use operators like and() and or() only between two conditions.");
        if (combineNextWith != Operator.NONE) throw new IllegalStateException("Another operator is pending. Use operators like and() and or() only between two conditions.");
        combineNextWith = operator;
    }

    long internalGetLastCondition() {
        return lastCondition;
    }

    void internalAnd(long leftCondition, long rightCondition) {
        combine(leftCondition, rightCondition, Operator.AND);
    }

    void internalOr(long leftCondition, long rightCondition) {
        combine(leftCondition, rightCondition, Operator.OR);
    }

    private void combine(long left, long right, Operator operator) {
        Predicate<Map<Integer, Object>> a = conditions.remove(left), b = conditions.remove(right);
        topLevel.remove(Long.valueOf(left));
        topLevel.remove(Long.valueOf(right));
        register(operator == Operator.OR ? a.or(b) : a.and(b));
    }

    private long register(Predicate<Map<Integer, Object>> condition) {
        long handle = ++nextHandle;
        conditions.put(handle, condition);
        topLevel.add(handle);
        lastCondition = handle;
        return handle;
    }

    private QueryBuilder<T> add(Predicate<Map<Integer, Object>> condition) {
        long previous = lastCondition;
        long handle = register(condition);
        if (combineNextWith != Operator.NONE) {
            Operator operator = combineNextWith;
            combineNextWith = Operator.NONE;
            combine(previous, handle, operator);
        }
        return this;
    }

    private QueryBuilder<T> number(Property<T> property, Predicate<Number> test) {
        return add(row -> {
            Object value = row.get(property.id);
            return value instanceof Number && test.test((Number) value);
        });
    }

    private QueryBuilder<T> string(Property<T> property, StringOrder order, Predicate<Integer> compareTest, String operand) {
        return add(row -> {
            Object value = row.get(property.id);
            if (!(value instanceof String) || operand == null) return false;
            int c = order == StringOrder.CASE_SENSITIVE ? ((String) value).compareTo(operand) : ((String) value).compareToIgnoreCase(operand);
            return compareTest.test(c);
        });
    }

    private static String fold(String s, StringOrder order) {
        return order == StringOrder.CASE_SENSITIVE ? s : s.toLowerCase(Locale.ROOT);
    }

    public QueryBuilder<T> isNull(Property<T> property) {
        return add(row -> row.get(property.id) == null);
    }

    public QueryBuilder<T> notNull(Property<T> property) {
        return add(row -> row.get(property.id) != null);
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return number(property, n -> n.longValue() == value);
    }

    public QueryBuilder<T> notEqual(Property<T> property, long value) {
        return add(row -> !(row.get(property.id) instanceof Number) || ((Number) row.get(property.id)).longValue() != value);
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        return number(property, n -> n.longValue() < value);
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, long value) {
        return number(property, n -> n.longValue() <= value);
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        return number(property, n -> n.longValue() > value);
    }

    public QueryBuilder<T> greaterOrEqual(Property<T> property, long value) {
        return number(property, n -> n.longValue() >= value);
    }

    public QueryBuilder<T> between(Property<T> property, long value1, long value2) {
        return number(property, n -> n.longValue() >= value1 && n.longValue() <= value2);
    }

    public QueryBuilder<T> in(Property<T> property, long[] values) {
        return number(property, n -> java.util.Arrays.stream(values).anyMatch(v -> v == n.longValue()));
    }

    public QueryBuilder<T> notIn(Property<T> property, long[] values) {
        return number(property, n -> java.util.Arrays.stream(values).noneMatch(v -> v == n.longValue()));
    }

    public QueryBuilder<T> in(Property<T> property, int[] values) {
        return number(property, n -> java.util.Arrays.stream(values).anyMatch(v -> v == n.longValue()));
    }

    public QueryBuilder<T> notIn(Property<T> property, int[] values) {
        return number(property, n -> java.util.Arrays.stream(values).noneMatch(v -> v == n.longValue()));
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        return equal(property, value ? 1 : 0);
    }

    public QueryBuilder<T> notEqual(Property<T> property, boolean value) {
        return notEqual(property, value ? 1 : 0);
    }

    public QueryBuilder<T> equal(Property<T> property, Date value) {
        return equal(property, value.getTime());
    }

    public QueryBuilder<T> notEqual(Property<T> property, Date value) {
        return notEqual(property, value.getTime());
    }

    public QueryBuilder<T> less(Property<T> property, Date value) {
        return less(property, value.getTime());
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, Date value) {
        return lessOrEqual(property, value.getTime());
    }

    public QueryBuilder<T> greater(Property<T> property, Date value) {
        return greater(property, value.getTime());
    }

    public QueryBuilder<T> greaterOrEqual(Property<T> property, Date value) {
        return greaterOrEqual(property, value.getTime());
    }

    public QueryBuilder<T> between(Property<T> property, Date value1, Date value2) {
        return between(property, value1.getTime(), value2.getTime());
    }

    public QueryBuilder<T> equal(Property<T> property, String value, StringOrder order) {
        return string(property, order, c -> c == 0, value);
    }

    public QueryBuilder<T> notEqual(Property<T> property, String value, StringOrder order) {
        return add(row -> {
            Object stored = row.get(property.id);
            if (!(stored instanceof String)) return true;
            return order == StringOrder.CASE_SENSITIVE ? !stored.equals(value) : !((String) stored).equalsIgnoreCase(value);
        });
    }

    public QueryBuilder<T> contains(Property<T> property, String value, StringOrder order) {
        return add(row -> {
            Object stored = row.get(property.id);
            if (stored instanceof List) {
                return ((List<?>) stored).stream().anyMatch(e -> e instanceof String && fold((String) e, order).contains(fold(value, order)));
            }
            return stored instanceof String && fold((String) stored, order).contains(fold(value, order));
        });
    }

    public QueryBuilder<T> containsElement(Property<T> property, String value, StringOrder order) {
        return add(row -> {
            Object stored = row.get(property.id);
            return stored instanceof List && ((List<?>) stored).stream()
                    .anyMatch(e -> e instanceof String && fold((String) e, order).equals(fold(value, order)));
        });
    }

    public QueryBuilder<T> startsWith(Property<T> property, String value, StringOrder order) {
        return add(row -> row.get(property.id) instanceof String && fold((String) row.get(property.id), order).startsWith(fold(value, order)));
    }

    public QueryBuilder<T> endsWith(Property<T> property, String value, StringOrder order) {
        return add(row -> row.get(property.id) instanceof String && fold((String) row.get(property.id), order).endsWith(fold(value, order)));
    }

    public QueryBuilder<T> less(Property<T> property, String value, StringOrder order) {
        return string(property, order, c -> c < 0, value);
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, String value, StringOrder order) {
        return string(property, order, c -> c <= 0, value);
    }

    public QueryBuilder<T> greater(Property<T> property, String value, StringOrder order) {
        return string(property, order, c -> c > 0, value);
    }

    public QueryBuilder<T> greaterOrEqual(Property<T> property, String value, StringOrder order) {
        return string(property, order, c -> c >= 0, value);
    }

    public QueryBuilder<T> in(Property<T> property, String[] values, StringOrder order) {
        return add(row -> {
            Object stored = row.get(property.id);
            if (!(stored instanceof String)) return false;
            for (String value : values) {
                if (order == StringOrder.CASE_SENSITIVE ? stored.equals(value) : ((String) stored).equalsIgnoreCase(value)) return true;
            }
            return false;
        });
    }

    public QueryBuilder<T> equal(Property<T> property, double value, double tolerance) {
        return number(property, n -> Math.abs(n.doubleValue() - value) <= tolerance);
    }

    public QueryBuilder<T> less(Property<T> property, double value) {
        return number(property, n -> n.doubleValue() < value);
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, double value) {
        return number(property, n -> n.doubleValue() <= value);
    }

    public QueryBuilder<T> greater(Property<T> property, double value) {
        return number(property, n -> n.doubleValue() > value);
    }

    public QueryBuilder<T> greaterOrEqual(Property<T> property, double value) {
        return number(property, n -> n.doubleValue() >= value);
    }

    public QueryBuilder<T> between(Property<T> property, double value1, double value2) {
        return number(property, n -> n.doubleValue() >= value1 && n.doubleValue() <= value2);
    }
}
