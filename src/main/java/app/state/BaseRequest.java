/*
 * Abstract UiState base with no members, extended by ParkingVehicle.
 */
package app.state;

import ui.UiState;

public abstract class BaseRequest implements UiState {

}
