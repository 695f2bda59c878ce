package app.text

/**
 * Appends a query parameter to this url
 */
fun String.appendQueryParameter(key: String, value: String): String {
    // This only checks whether a "?" is already present; the key and value are added as they are,
    // without encoding.
    val separator = if (contains("?")) "&" else "?"
    return this + separator + key + "=" + value
}
