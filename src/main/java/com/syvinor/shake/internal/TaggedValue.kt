/*
 * Abstract base holding a level, a size and a tag, all fixed at construction.
 */
package com.syvinor.shake.internal

abstract class TaggedValue(
    val level: Int,
    val size: Int,
    val tag: String,
) {
    companion object
}
