// Stand-in (tests): in-memory replacement of ObjectBox's native Transaction; the Arm JNI library is not served.
package io.objectbox;

import java.io.Closeable;

/**
 * Marks one write transaction of the in-memory BoxStore; the store itself keeps the rows and
 * rolls them back, so this only carries the store to the cursors the generated factories make.
 */
public class Transaction implements Closeable {
    private final BoxStore store;
    private volatile boolean closed;

    public Transaction(BoxStore store, long transaction, int initialCommitCount) {
        this.store = store;
    }

    public synchronized void close() {
        closed = true;
    }

    public <T> Cursor<T> createCursor(Class<T> entityClass) {
        EntityInfo<T> info = store.getEntityInfo(entityClass);
        return info.getCursorFactory().createCursor(this, Cursor.nextHandle(), store);
    }

    public BoxStore getStore() {
        return store;
    }

    public boolean isClosed() {
        return closed;
    }
}
