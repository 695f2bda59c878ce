/*
 * Picker row data, type 2: a list of choices, the index of the selected one and a replaceable
 * selection callback.
 */
package com.syvinor.shake.internal

import callbacks.ActionCallback

class PickerComponent(
    val title: String? = null,
    val subtitle: String? = null,
    val iconRes: Int? = null,
    val items: List<ListItem>,
    val selectedIndex: Int,
    var onSelected: ActionCallback? = null,
    level: Int = -1,
    tag: String = "",
) : TaggedValue(level, 2, tag)
