/*
 * Adapts a Kotlin lambda into a LiveData Observer: onChanged passes each value to the lambda, and
 * equals and hashCode follow the wrapped function rather than the wrapper.
 */
package com.ixlelix.android.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Permits [lambda]s to be used as [Observer]s
 */
internal class FunctionObserver<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
        functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
