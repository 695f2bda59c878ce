/*
 * Concrete empty UiState class, extended by ToggleState to carry a flag.
 */
package app.state;

import ui.UiState;

public class Action2 implements UiState {

}
