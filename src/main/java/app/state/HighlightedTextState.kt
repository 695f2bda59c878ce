/*
 * Holds a text together with two Int indices for a highlighted range in it.
 */
package app.state

class HighlightedTextState(val startIndex: Int,
                           val endIndex: Int,
                           val text: String) : BaseViewState2()
