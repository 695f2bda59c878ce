/*
 * Abstract UiState base with no members, extended here by CountState.
 */
package app.state;

import ui.UiState;

public abstract class BaseMessage implements UiState {

}
