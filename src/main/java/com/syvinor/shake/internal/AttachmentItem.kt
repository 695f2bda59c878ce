/*
 * Holds an id and index, defaulting to an empty id and -1.
 */
package com.syvinor.shake.internal

internal open class AttachmentItem(
    val id: String = "",
    val index: Int = -1
)
