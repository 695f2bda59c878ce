/*
 * List item with a title and a press callback, built with code 20, which ComponentAdapter maps to
 * NotificationViewHolder.
 */
package com.syvinor.shake.internal

internal class NotificationsComponent(
    val title: String,
    val onPressed: () -> Unit,
    position: Int = -1,
    tag: String = ""
) : BaseListItem(position, 20, tag)
