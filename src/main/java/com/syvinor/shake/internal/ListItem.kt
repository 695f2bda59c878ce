/*
 * List item wrapping an untyped list, with the constant 9 passed to BaseListItem.
 */
package com.syvinor.shake.internal

internal class ListItem(
    val items: List<*>,
    viewType: Int = -1,
    tag: String = ""
) : BaseListItem(viewType, 9, tag)
