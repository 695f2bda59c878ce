/*
 * Dark- and light-mode primary and secondary colors plus text, all as strings.
 */
package app.model2

data class ColorCodeModel(
    val darkModePrimaryColor: String,
    val darkModeSecondaryColor: String,
    val lightModePrimaryColor: String,
    val lightModeSecondaryColor: String,
    val text: String
)
