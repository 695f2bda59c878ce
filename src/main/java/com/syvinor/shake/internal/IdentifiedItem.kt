/*
 * Passes an id and level straight to AttachmentItem, defaulting to an empty id and level 0.
 */
package com.syvinor.shake.internal

internal class IdentifiedItem (
    id: String = "",
    level: Int = 0,
) : AttachmentItem(id, level)
