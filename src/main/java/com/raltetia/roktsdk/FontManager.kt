/*
 * Resolves a font item to its PostScript name, or to its font name when that is null.
 */
package com.raltetia.roktsdk

import com.raltetia.core.model.init.FontItemModel

internal fun FontItemModel.fontPostScriptNameOrFontName(): String =
    fontPostScriptName ?: fontName
