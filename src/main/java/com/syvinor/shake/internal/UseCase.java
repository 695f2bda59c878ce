package com.syvinor.shake.internal;

import androidx.annotation.Nullable;

import tasks.IoDispatcher;
import tasks.TaskScope;
import tasks.TaskScopes;

/**
 * Base class for all use cases.
 *
 * @param <Input>  type of the use case input
 * @param <Output> type of the use case result
 */
public abstract class UseCase<Input, Output> {

    /**
     * Each instance gets its own scope on the IO dispatcher, created along with the use case;
     * subclasses launch background work through getScope().
     */
    private final TaskScope scope = TaskScopes.create(IoDispatcher.get());

    /**
     * Executes use case with given input.
     *
     * @param input use case input
     */
    public abstract Output execute(@Nullable Input input);

    protected final TaskScope getScope() {
        return scope;
    }

}
