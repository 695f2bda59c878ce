package app.state

import ui.UiState

/**
 * Open to subclasses in Java (IndexState) as well as Kotlin.
 */
abstract class ViewItemBase : UiState
