package com.ixlelix.android.viewmodel

import io.reactivex.rxjava3.functions.Function

/**
 * Adapts a Kotlin function to RxJava's [Function].
 */
class KotlinFunctionAdapter(private val function: (Any?) -> Any?) : Function<Any, Any> {
    /**
     * Same as KotlinFunctionMapper; the wrapped function's result is returned as is.
     */
    override fun apply(o: Any): Any = function(o)!!
}
