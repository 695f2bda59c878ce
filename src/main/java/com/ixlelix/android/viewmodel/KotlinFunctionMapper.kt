package com.ixlelix.android.viewmodel

import io.reactivex.rxjava3.functions.Function

/**
 * Adapts a Kotlin function to RxJava's [Function].
 */
class KotlinFunctionMapper(private val function: (Any?) -> Any?) : Function<Any, Any> {
    /**
     * Typing is left to the wrapped function; a null result throws, as RxJava takes no nulls.
     */
    override fun apply(o: Any): Any = function(o)!!
}
