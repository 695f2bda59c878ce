package com.syvinor.shake.internal

/**
 * Every instance shares view type 23 and, unless one is given, the item id -1.
 */
internal class UserViewItem(
    val title: String,
    val onPressed: a00.a_2,
    itemId: Int = -1,
    tag: String = "",
) : BaseListItem(itemId, 23, tag) // 23 is this item's view type
