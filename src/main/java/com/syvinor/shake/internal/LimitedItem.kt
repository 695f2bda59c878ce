/*
 * A TaggedValue carrying an optional limit and an enabled flag.
 */
package com.syvinor.shake.internal

class LimitedItem(
    val limit: Int? = null,
    val enabled: Boolean = false,
    level: Int = -1
) : TaggedValue(level, 5, "")
