package app.state

import app.state.BaseViewState2 as BaseViewState

/**
 * startIndex and endIndex are positions within text.
 */
class HighlightedTextState(val startIndex: Int,
                           val endIndex: Int,
                           val text: String) : BaseViewState2()
