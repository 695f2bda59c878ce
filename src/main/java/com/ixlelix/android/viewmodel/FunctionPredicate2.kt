package com.ixlelix.android.viewmodel

import io.reactivex.rxjava3.functions.Predicate

/**
 * Adapts a Kotlin function to a predicate.
 */
class FunctionPredicate2(private val function: (Any?) -> Boolean) : Predicate<Any> {
    /**
     * Returns exactly what the wrapped function returns for the same argument, so the predicate
     * adds no logic of its own.
     */
    override fun test(t: Any): Boolean {
        return function(t)
    }

}
