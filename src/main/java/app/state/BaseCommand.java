/*
 * Abstract UiState base with no members, extended here by TextPair.
 */
package app.state;

import ui.UiState;

public abstract class BaseCommand implements UiState {

}
