/*
 * Hosts the app's navigation graph and turns each incoming intent into a route. On first creation
 * and on every new intent, handleIntent reads the intent's deep link sources in a fixed priority
 * order and gives the first one found to AppRoutingManager. It then sends that link to analytics.
 * The navigation controller's state is saved in the instance state under navStateKey and put back
 * when the activity is recreated. A destination listener, registered in onCreate and removed in
 * onDestroy, keeps the bottom navigation hidden, and a custom view is placed inside its search
 * item.
 */
package com.ixlelix.android.ui

import common.BuildVersion
import common.IdRes
import common.LayoutRes
import common.NavTarget
import common.SearchDirections
import routing.AppRoutingManager
import routing.ReservationModels
import analytics.AnalyticsTracker
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import databinding.MainBinding
import host.ActivityHost
import base.BaseActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.get
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import javax.inject.Inject
import org.json.JSONObject

class IxleLixActivity : BaseActivity(), NavController.OnDestinationChangedListener, ActivityHost {
    /**
     * Lazy, so the layout is inflated on first use; onCreate uses it first in setContentView, and
     * the controller lookup below only works after that view is in place.
     */
    private val binding by lazy { MainBinding.inflate(layoutInflater) }
    private val navController by lazy { Navigation.findNavController(this, IdRes.navHostFragment) }
    /**
     * Key for the controller's saved-state bundle; onSaveInstanceState writes it, and both
     * onCreate and onRestoreInstanceState read it.
     */
    private val navStateKey = "nav_state"

    @Inject
    lateinit var ixleLixAnalytics: AnalyticsTracker

    @Inject
    lateinit var appRoutingManager: AppRoutingManager

    private fun configureViews() {
    }

    private fun setupNavigationItem() {
        val bottomNavigationView = binding.navView
        // Assumes child 0 of the bottom navigation view is its menu view; any other type there
        // makes this cast throw.
        val menuActionItemBackground = (bottomNavigationView[0] as BottomNavigationMenuView).
            findViewById<View>(IdRes.navigationSearch) as BottomNavigationItemView
        // Passing false gives the inflated layout parameters from the item without attaching it,
        // so it is attached only once, by the addView call that follows.
        val navigationItemSearchButton = layoutInflater.inflate(
            LayoutRes.navigationSearchItem, menuActionItemBackground, false
        )
        menuActionItemBackground.addView(navigationItemSearchButton)
        // Tapping the search item always runs the search action on the controller.
        menuActionItemBackground.setOnClickListener {
            val directions = SearchDirections.actionSearch()
            navController.navigate(directions)
        }
    }

    override fun onDestinationChanged(
        controller: NavController, destination: NavDestination, arguments: Bundle?
    ) {
        // The bottom navigation stays hidden on every destination.
        binding.navView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The state is restored before the listener is added and before handleIntent can set a
        // graph.
        if (null != savedInstanceState && savedInstanceState.containsKey(navStateKey)) {
            navController.restoreState(savedInstanceState.getBundle(navStateKey))
        }
        configureViews()
        setupNavigationItem()
        navController.addOnDestinationChangedListener(this)
        // A restored back stack already holds what the intent routed to, so only a first creation
        // routes it.
        if (savedInstanceState == null) handleIntent() else appRoutingManager.setNavController(navController)
        enableEdgeToEdge()
    }

    override fun onDestroy() {
        // Removed here to balance the registration in onCreate, so the controller no longer calls
        // back into a destroyed activity.
        navController.removeOnDestinationChangedListener(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIntent reads the activity's intent property, so the new intent has to be stored
        // before it runs.
        setIntent(intent)
        handleIntent()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey(navStateKey)) {
            navController.restoreState(savedInstanceState.getBundle(navStateKey))
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBundle(navStateKey, navController.saveState())
    }

    // Routes the first deep link found in the intent and reports it unless it is an internal one.
    private fun handleIntent() {
        // The routing manager receives the controller before any of the route calls below use it.
        appRoutingManager.setNavController(navController)

        val searchDeepLink = intent?.getParcelableExtra<Uri>("search_deeplink")
        // A string that is not valid JSON makes the JSONObject constructor throw.
        val branchDeepLink = intent?.getStringExtra("branch_deeplink")?.let {
            JSONObject(it)
        }
        val appRoute = intent?.let {
            // On API 33 and later the class-typed overload is used; on older versions a safe cast
            // turns a value of the wrong type into null.
            if (BuildVersion.isTiramisuOrLater()) {
                it.getSerializableExtra("ixlelix_activity_extra_app_route", ReservationModels::class.java)
            } else {
                it.getSerializableExtra("ixlelix_activity_extra_app_route") as? ReservationModels
            }
        }
        val dataUri = intent?.dataString

        // Only the first non-null source is routed, in this order: search URI, branch JSON, app
        // route, intent data. The branch's result is the string that gets tracked, and null means
        // nothing is tracked.
        val deepLink = when {
            null != searchDeepLink -> {
                appRoutingManager.routeUri(searchDeepLink, this)
                searchDeepLink.toString()
            }
            null != branchDeepLink -> {
                appRoutingManager.routeJson(branchDeepLink, this)
                branchDeepLink.toString()
            }
            null != appRoute -> {
                appRoutingManager.routeAppRoute(appRoute, this)
                // Empty and cancelled reservations are still routed but are not tracked.
                when (appRoute) {
                    is ReservationModels.Empty -> null
                    is ReservationModels.Reservation -> if (appRoute.isCancelled) null else appRoute.toString()
                    else -> appRoute.toString()
                }
            }
            null != dataUri -> {
                val data = Uri.parse(dataUri)
                appRoutingManager.routeUri(data, this)
                // A data string starting with the app's own scheme prefix is routed but not
                // tracked; any other scheme, such as https, is both routed and tracked.
                if (dataUri.startsWith("ixlelix://")) null else dataUri
            }
            else -> {
                // With no deep link at all, the home graph is set and nothing is tracked.
                navController.setGraph(NavTarget.Home)
                null
            }
        }

        deepLink?.let { ixleLixAnalytics.trackDeepLink(it) }
    }
}
