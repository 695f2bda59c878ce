/*
 * Gives the navigation actions that start from location search as companion functions, each
 * passing its arguments unchanged to NavigationActions. The private constructor leaves the
 * companion as the only way in.
 */
package com.ixlelix.android.ui.search

import generated.AppResources
import generated.NavigationActions

class LocationSearchFragmentDirections private constructor() {
  companion object {
    fun actionToLocationMap() = NavigationActions.actionToLocationMap()
    /**
     * Both arguments may be left out: monthlyRateId then defaults to null and facilityId to -1L.
     */
    fun actionLocationSearchFragmentToMonthlyMapFragment(
        monthlyRateId: String? = null,
        facilityId: Long = -1L,
    ) = NavigationActions.actionLocationSearchFragmentToMonthlyMapFragment(monthlyRateId,
        facilityId)
    /**
     * Left-out arguments become zero or null, except requests, which takes
     * AppResources.defaultPermissionRequesterId.
     */
    fun actionToPermissionRequesterDialogFragment(RequestCode: Int = 0,
        permission: String? = null, appTaskId: Int = 0, appTaskTitle: String? = null, requests:
        Int = AppResources.defaultPermissionRequesterId) =
        NavigationActions.actionToPermissionRequesterDialogFragment(RequestCode, permission,
        appTaskId, appTaskTitle, requests)
    /**
     * destinationId defaults to AppResources.defaultSearchResultsId, searchId to null and
     * firstLoad to false.
     */
    fun actionGlobalSearchResultsGridFragment(destinationId: Int =
        AppResources.defaultSearchResultsId, searchId: String? = null, firstLoad: Boolean = false)
        = NavigationActions.actionGlobalSearchResultsGridFragment(destinationId, searchId,
        firstLoad)
  }
}
