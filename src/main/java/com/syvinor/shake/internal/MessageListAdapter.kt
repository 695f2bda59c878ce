/*
 * Holds the message list items and optional per-item click, long-click, retry and dismiss
 * callbacks, and passes its id and tag with the fixed value 4 to BaseListAdapter.
 */
package com.syvinor.shake.internal

internal class MessageListAdapter(
    var items: List<BaseListItem>,
    val itemVisitor: a00.a_2?,
    val onItemClick: ((BaseListItem) -> Unit)?,
    val onItemLongClick: ((BaseListItem) -> Unit)?,
    val onItemRetry: ((BaseListItem) -> Unit)?,
    val onItemDismiss: ((BaseListItem) -> Unit)?,
    id: Int,
    tag: String,
) : BaseListAdapter(
    id,
    4,
    tag
)
