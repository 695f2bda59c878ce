package com.ixlelix.android.viewmodel

import fy.g_2

/**
 * Adapts a Kotlin lambda to g_2 so it can be passed as that type.
 */
class FunctionPredicate(private val function: (Any) -> Boolean) :
    g_2<Any> {
    override fun test(t: Any): Boolean {
        return function.invoke(t)
    }
}
