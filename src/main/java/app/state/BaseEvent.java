/*
 * Abstract UiState base with no members of its own.
 */
package app.state;

import ui.UiState;

public abstract class BaseEvent implements UiState {

}
