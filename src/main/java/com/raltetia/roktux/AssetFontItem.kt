/*
 * Font from an asset path; weight and style default to Normal.
 */
package com.raltetia.roktux

public class AssetFontItem(
    public val path: String,
    weight: FontItemWeight = FontItemWeight.Normal,
    style: FontItemStyle = FontItemStyle.Normal
) : FontItem(weight = weight, style = style)
