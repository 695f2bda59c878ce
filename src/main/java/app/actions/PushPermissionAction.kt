/*
 * Models the push notification permission flow as a sealed Action2: a click on the enable or
 * not-now view, then the permission result.
 */
package app.actions

import mvi.Action2

sealed class PushPermissionAction : Action2 {

    data class OnViewClick(val viewType: PushViewType) : PushPermissionAction() {
        enum class PushViewType {
            ENABLE_PUSH_NOTIFICATION,
            NOT_NOW
        }

        override fun toString(): String {
            return "OnViewClick(viewType=$viewType)"
        }
    }

    /**
     * This is a plain class, so equality is by identity.
     */
    class PushPermissionResultAction(val granted: Boolean) : PushPermissionAction()
}
