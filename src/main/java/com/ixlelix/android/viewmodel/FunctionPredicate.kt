package com.ixlelix.android.viewmodel

import io.reactivex.rxjava3.functions.Predicate

/**
 * Adapts a Kotlin lambda to RxJava's Predicate so it can be passed as that type.
 */
class FunctionPredicate(private val function: (Any) -> Boolean) :
    Predicate<Any> {
    override fun test(t: Any): Boolean {
        return function.invoke(t)
    }
}
