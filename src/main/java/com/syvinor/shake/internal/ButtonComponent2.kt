/*
 * Carries a button label and its press callback, tagged with type 22.
 */
package com.syvinor.shake.internal

import callbacks.ActionCallback

internal class ButtonComponent2(
    val message: String,
    val onPressed: ActionCallback,
    level: Int = -1,
    tag: String = "",
) : TaggedValue(level, 22, tag)
