package com.syvinor.shake.internal

internal class TitledTimeItem(
    val title: String,
    val time: String,
    val id: String?,
    itemId: Int = (title + time).hashCode() + 1,
    tag: String = ""
) :
    BaseListItem(itemId, 10, tag) // 10 is this item's view type
