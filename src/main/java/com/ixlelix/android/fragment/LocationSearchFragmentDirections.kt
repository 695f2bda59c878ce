package com.ixlelix.android.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.R
import app.res2.Actions
import app.res2.ResourceIds2

/**
 * Where the location search screen goes: a performer's events, a chosen event's parking (the results
 * map, as the events list opens it for an event), the alert it shows for a location it cannot search,
 * and the search settings (the search form, the screen the search's type and times are set on).
 */
abstract class LocationSearchFragmentDirections private constructor() {
    companion object {
        fun actionToPerformer(performerId: Long): NavDirections = ActionSearchFragmentDirections.toEventsList(performerId = performerId)
        fun actionToSearch(): NavDirections = ActionSearchFragmentDirections.forDefaultSearch()
        fun actionToSearchSettings(): NavDirections = ActionOnlyNavDirections(R.id.actionGlobalSearchNav)
        fun actionToAlert(title: String, message: String): NavDirections = Actions.notificationDialog(0, message, 0, title, ResourceIds2.dialogButton)
    }
}
