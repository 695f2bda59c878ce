/*
 * Pairs a string-to-file-path map with an optional font-name-to-PostScript-name map.
 */
package com.raltetia.core.model.init

internal data class WrappedInitModel(
    val fontFilePathMap: Map<String, String>,
    val fontNameToFontPostScriptNameMap: Map<String, String>?,
)
