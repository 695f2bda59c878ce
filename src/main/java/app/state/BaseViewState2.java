package app.state;

import ui.UiState;

/**
 * Common base for most view states here; adds no members of its own.
 */
public abstract class BaseViewState2 implements UiState {

}
