/*
 * Matches URL paths against a route template with {int:name}, {string:name} or {name} placeholders
 * and extracts placeholder values from a Uri. The template becomes a regex once at construction.
 * matches tests a whole path against that regex. extractParams pairs template and path segments by
 * index after splitting on "/".
 */
package app.deeplink

import android.net.Uri
import timber.log.Timber

class UriRoute(
    private val path: String,
    val routeInitializer: (params: Map<String, String>) -> DeepLinkRoute?
) {
    private val intPlaceholderRegex = "\\{int:[a-zA-Z0-9_-]+\\}".toRegex()
    private val intPattern = "-?[0-9]+"
    private val stringPlaceholderRegex = "\\{(string:)?[a-zA-Z0-9_-]+\\}".toRegex()
    private val stringPattern = "[a-zA-Z0-9_-]+"

    /**
     * Must stay below the pattern fields, because properties initialize in declaration order.
     */
    private val pathRegex = path.toPathRegex()

    private val placeholderRegex = "\\{([a-z]+:)?[a-zA-Z0-9_-]+\\}".toRegex()

    private fun String.toPathRegex(): Regex {
        // Int placeholders are replaced first, so "user/{int:id}" becomes "user/-?[0-9]+".
        val translatedPath = intPlaceholderRegex.replace(this, intPattern)
        val translatedToStringPath = stringPlaceholderRegex.replace(translatedPath, stringPattern)
        return Regex(translatedToStringPath)
    }

    fun matches(urlPath: String): Boolean {
        return pathRegex.matches(urlPath)
    }

    fun extractParams(uri: Uri): Map<String, String> {
        val routeComponents = path.split("/")
        val uriComponents = uri.path
            ?.trimSlashes()
            ?.split("/")
            ?: listOf()

        // Only the incoming path is trimmed of slashes, so the segment counts must match exactly
        // or the result is an empty map.
        if (routeComponents.size != uriComponents.size) {
            Timber.w("App Routing paths mismatch. Route path components: {$routeComponents} Incoming URI components {$uriComponents}")
            return mapOf()
        }

        val paramMap = mutableMapOf<String, String>()

        routeComponents.forEachIndexed { routeComponentIndex, routeComponent ->
            val paramName = placeholderRegex.replace(routeComponent, "")

            if (placeholderRegex.containsMatchIn(routeComponent)) {
                // Drops the type prefix and braces, so "{int:id}" becomes the key "id".
                val paramFullName = placeholderRegex
                    .find(routeComponent)
                    ?.groupValues
                    ?.get(0)
                    ?.replace("[a-z]+:".toRegex(), "")
                    ?.trim('{', '}')

                val value = uriComponents[routeComponentIndex].replace(paramName, "")

                paramFullName?.let {
                    paramMap[paramFullName] = value
                }
            }
        }

        return paramMap
    }
}
