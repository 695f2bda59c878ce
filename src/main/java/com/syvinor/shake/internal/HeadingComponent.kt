/*
 * Heading row data, type 11; a non-null titleRes takes the place of text.
 */
package com.syvinor.shake.internal

class HeadingComponent(
    val titleRes: Int? = null,
    val text: String = "",
    level: Int = -1,
    tag: String = "",
) : TaggedValue(level, 11, tag)
