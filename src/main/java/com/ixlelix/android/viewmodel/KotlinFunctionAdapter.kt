package com.ixlelix.android.viewmodel

import fy.e_2

/**
 * Adapts a Kotlin function to [e_2].
 */
class KotlinFunctionAdapter(private val function: (Any?) -> Any?) : e_2<Any?, Any?> {
    /**
     * Same as KotlinFunctionMapper; the wrapped function's result is returned as is.
     */
    override fun apply(o: Any?): Any? = function(o)
}
