package com.ixlelix.android.fragment

import n7.b_2

// Adapts a Kotlin function to the library's boolean callback interface.
class BooleanFunctionAdapter(private val function: () -> Boolean) : b_2.b_3 {
    override fun a(): Boolean {
        return function()
    }
}
