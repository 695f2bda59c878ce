package com.raltetia.modelmapper.utils

import com.raltetia.modelmapper.uimodel.CreativeLink

/**
 * Creates an HTML anchor tag string from a CreativeLink object.
 * 
 * **Example usage:**
 * ```kotlin
 * val link = CreativeLink("https://example.com", "Example Site")
 * val html = link.transformToAnchorTag()
 * // Result: <a href="https://example.com">Example Site</a>
 * ```
 * 
 * @receiver CreativeLink object containing URL and title information
 * @return HTML anchor tag string in the format `<a href="url">title</a>`
 */
fun CreativeLink.transformToAnchorTag(): String = String.format("<a href=\"%s\">%s</a>", url, title)
