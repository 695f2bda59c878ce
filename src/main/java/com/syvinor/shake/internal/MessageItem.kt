/*
 * Holds a message's text and time with mutable selected and expanded list flags.
 */
package com.syvinor.shake.internal

class MessageItem(
    val text: String = "",
    val time: String = "",
    var selected: Boolean = false,
    var expanded: Boolean = false,
    viewType: Int = -1,
    tag: String = ""
) : BaseListItem(viewType, 13, tag)
