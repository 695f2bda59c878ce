/*
 * Abstract base for tasks whose execute method takes a data object and a continuation and returns
 * an Object. Each instance builds its own scope once, when it is constructed, and subclasses reach
 * it through getScope.
 */
package com.syvinor.shake.internal;

public abstract class CoroutineTask {

    public abstract Object execute(Object data, rz.e_2 continuation);

    private final o00.o0_2 scope = o00.p0_2.a(o00.e1_2.b());

    protected final o00.o0_2 getScope() {
        return scope;
    }

    /**
     * A non-null handler always throws. Otherwise mask decides whether data is forwarded as given
     * or replaced by null before execute runs.
     */
    public static Object execute$default(CoroutineTask task, Object data, rz.e_2 continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
        }
        // Bit 0 of the mask means the data argument was left at its default.
        return task.execute((mask & 1) != 0 ? null : data, continuation);
    }

}
