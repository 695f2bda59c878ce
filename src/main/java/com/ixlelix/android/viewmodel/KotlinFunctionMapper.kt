package com.ixlelix.android.viewmodel

import fy.e_2

/**
 * Adapts a Kotlin function to [e_2].
 */
class KotlinFunctionMapper(private val function: (Any?) -> Any?) : e_2<Any?, Any?> {
    /**
     * Passes nulls through unchanged; typing is left to the wrapped function.
     */
    override fun apply(o: Any?): Any? = function(o)
}
