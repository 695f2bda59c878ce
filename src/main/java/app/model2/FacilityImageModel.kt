package app.model2

// Raw data representation, no Android framework dependencies.
//
// Sub-model:
//   FacilityImageModel → facility image; `buildSizedUrl` fills in the URL template

data class FacilityImageModel(
    val imageId: String = "",
    val url: String = "",
    val urlTemplate: String? = null,
) {
    /**
     * A null template returns the plain url unchanged; placeholders absent from the template are
     * ignored. Example: "w={{WIDTH}}" with width 300 gives "w=300".
     */
    fun buildSizedUrl(width: Int, height: Int, quality: Int): String =
        urlTemplate
            ?.replace("{{WIDTH}}", width.toString())
            ?.replace("{{HEIGHT}}", height.toString())
            ?.replace("{{QUALITY}}", quality.toString())
            ?: url
}
