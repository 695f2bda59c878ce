/*
 * Abstract UiState base with no members, parent of several marker states.
 */
package app.state;

import ui.UiState;

/**
 * Abstract UiState base, the parent of most state classes here.
 */
public abstract class BaseState implements UiState {

}
