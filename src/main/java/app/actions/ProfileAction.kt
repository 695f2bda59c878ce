/*
 * Closed set of profile actions: only the load and email-click actions carry data, and the other
 * six are data-free singletons.
 */
package app.actions

import mvi.Action2

sealed class ProfileAction : Action2 {
    /**
     * Both flags must be passed, unlike ProfileLoadRequest, which has defaults.
     */
    data class LoadUserProfileAction(val isInitialLoad: Boolean, val forBusiness: Boolean) :
        ProfileAction()

    data class ClickEmailAction(val forBusiness: Boolean) : ProfileAction()
    data object SyncExpenseProviderAction: ProfileAction()
    data object ClickExpenseToolsAction: ProfileAction()
    data object DeleteBusinessProfileAction: ProfileAction()
    data object ClickDeleteBusinessProfileAction: ProfileAction()
    data object ClickPaymentAction : ProfileAction()
    data object ClickExpenseReportsAction : ProfileAction()
}
