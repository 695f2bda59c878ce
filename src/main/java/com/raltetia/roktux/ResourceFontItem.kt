/*
 * Font referenced by an Android resource id; weight and style default to Normal.
 */
package com.raltetia.roktux

public class ResourceFontItem(
    @get:Suppress("Unused")
    public val resId: Int,
    weight: FontItemWeight = FontItemWeight.Normal,
    style: FontItemStyle = FontItemStyle.Normal
) : FontItem(weight = weight, style = style)
