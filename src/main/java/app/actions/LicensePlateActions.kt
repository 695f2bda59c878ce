/*
 * Defines the closed set of license plate events as Action2 subtypes, so a `when` over them can be
 * exhaustive without an else branch.
 */
package app.actions

import mvi.Action2

sealed class LicensePlateActions : Action2 {
    data class InitialLoad(
        val showLicensePlateOnly: Boolean,
        val requireState: Boolean
    ) : LicensePlateActions()

    data class PlateStateChanged(val state: String) : LicensePlateActions()
    data class PlateNumberChanged(val licensePlate: String) : LicensePlateActions()
    /**
     * The click events carry no data, so data objects serve as singletons whose toString is just
     * their name.
     */
    data object OnStateClick : LicensePlateActions()
    data object OnSubmitClick : LicensePlateActions()
}
