/*
 * A list entry holding an index and callback, and passing 6 to BaseListItem.
 */
package com.syvinor.shake.internal

internal class PressableItem(
    val index: Int,
    val onPressed: a00.a_2<*>,
    type: Int,
    tag: String
) : BaseListItem(type, 6, tag)
