/*
 * Describes one font entry by name, source URL, style, weight and an optional PostScript name.
 * Equality compares all five fields by value, while the hash uses the style's class name instead
 * of the style's value.
 */
package com.raltetia.core.model.init

internal data class FontItemModel(
    val fontName: String,
    val fontUrl: String,
    val fontStyle: FontItemStyleModel,
    val fontWeight: String,
    val fontPostScriptName: String? = null,
) {
    /**
     * The runtime class check rejects null and other classes before the cast. Then the first field
     * that differs returns false, and a null PostScript name differs from a non-null one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FontItemModel

        if (fontName != other.fontName) return false
        if (fontUrl != other.fontUrl) return false
        if (fontStyle != other.fontStyle) return false
        if (fontWeight != other.fontWeight) return false
        if (fontPostScriptName != other.fontPostScriptName) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running total by 31 before adding the next field, so the order
        // of fields affects the result.
        var result = fontName.hashCode()
        result = 31 * result + fontUrl.hashCode()
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + (fontPostScriptName?.hashCode() ?: 0)
        // The style contributes through its class name rather than its value
        result = 31 * result + fontStyle.javaClass.toString().hashCode()
        return result
    }
}
