/*
 * Bundles a message, a numeric code and a press callback into a TaggedValue entry.
 */
package com.syvinor.shake.internal

internal class MessageActionItem(
    val message: String,
    val code: Int,
    val onPressed: () -> Unit,
    value: Int = -1,
    key: String = ""
) : TaggedValue(value, 17, key)
