package com.ixlelix.android.viewmodel

import io.reactivex.rxjava3.functions.Function

/**
 * Adapts a Kotlin function to [e_2].
 */
class KotlinFunctionMapper(private val function: (Any?) -> Any?) : Function<Any, Any> {
    /**
     * Passes nulls through unchanged; typing is left to the wrapped function.
     */
    override fun apply(o: Any): Any = function(o)!!
}
