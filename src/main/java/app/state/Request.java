/*
 * Concrete empty UiState class, extended by CloseAction, RetryAction and TimeoutAction.
 */
package app.state;

import ui.UiState;

public class Request implements UiState {

}
