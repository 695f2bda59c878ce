/*
 * Models the location permission flow as a sealed Action2: a click on the enable-location or
 * not-now view, and the granted result of the request.
 */
package app.actions

import mvi.Action2

sealed class LocationPermissionAction : Action2 {

    data class OnViewClick(val viewType: LocationViewType) : LocationPermissionAction() {
        enum class LocationViewType {
            ENABLE_LOCATION,
            NOT_NOW
        }

        override fun toString(): String {
            return "OnViewClick(viewType=$viewType)"
        }
    }

    /**
     * This is a plain class, so equality is by identity.
     */
    class PermissionResultAction(val granted: Boolean) : LocationPermissionAction()
}
