/*
 * Sealed base that gives every font item a weight and style.
 */
package com.raltetia.roktux

public sealed class FontItem(
    public val weight: FontItemWeight,
    public val style: FontItemStyle
)
