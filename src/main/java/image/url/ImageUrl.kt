/*
 * Turns an image reference into a URL for a requested size. A plain Url returns its stored string
 * unchanged, while a UrlTemplate fills in placeholders.
 */
package image.url

sealed class ImageUrl {
    abstract fun buildUrl(width: Int, height: Int): String

    data class Url(val url: String) : ImageUrl() {
        override fun buildUrl(width: Int, height: Int): String = url
    }

    data class UrlTemplate(val urlTemplate: String, val cloudinaryQuality: Int) : ImageUrl() {
        override fun buildUrl(width: Int, height: Int): String {
            // Each placeholder is replaced in every place it occurs. For example, width 300 turns
            // "w_{{WIDTH}}" into "w_300"; a placeholder missing from the template is simply left
            // out.
            return urlTemplate
                .replace("{{WIDTH}}", width.toString())
                .replace("{{HEIGHT}}", height.toString())
                .replace("{{QUALITY}}", cloudinaryQuality.toString())
                .replace("{{QUALITY}}", cloudinaryQuality.toString())
        }

        companion object
    }
}
