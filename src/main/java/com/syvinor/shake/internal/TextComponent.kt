/*
 * Optional icon resource id plus mutable text, as a TaggedValue<Int>.
 */
package com.syvinor.shake.internal

internal class TextComponent(val iconRes: Int? = null, var text: String? = null): TaggedValue<Int>(
    -1, 0, ""
)
