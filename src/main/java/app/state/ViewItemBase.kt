package app.state

import ui.UiState

/**
 * Sealed, so every subclass of this state base must live in this module.
 */
sealed class ViewItemBase : UiState
