/*
 * A ticket list row whose default value hashes title plus time, so rows with equal title and time
 * share a value.
 */
package com.syvinor.shake.internal

internal class TicketItem(
    val ticketId: String,
    val title: String,
    val subtitle: String,
    val time: String,
    val badge: String?,
    val enabled: Boolean = true,
    val onPressed: (Any?) -> Unit,
    value: Int = (title + time).hashCode(),
    key: String = ""
) : TaggedValue(value, 8, key)
