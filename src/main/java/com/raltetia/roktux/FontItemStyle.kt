/*
 * The private constructor limits styles to the two companion instances, Normal (0) and Italic (1).
 */
package com.raltetia.roktux

public class FontItemStyle private constructor(
    @get:Suppress("unused")
    internal val value: Int
) {
    public companion object {
        public val Normal = FontItemStyle(value = 0)
        public val Italic = FontItemStyle(value = 1)
    }
}
