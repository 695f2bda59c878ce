/*
 * Hosts the app's navigation graph and routes whatever launched the activity through
 * AppRoutingManager, falling back to a startup destination when the intent carries nothing
 * routable. handleIntent runs on first creation and again for each new intent. It always hands the
 * routing manager this activity's NavController before any navigation. The controller's back stack
 * is saved under one bundle key and restored when the activity is recreated. The bottom
 * navigation's search item gets a custom search bar view whose taps open the search graph.
 */
package com.ixlelix.android.activity

import app.analytics.EventTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.get
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import base.InjectingActivity as BaseAppActivity
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import databinding.ActivitySpotheroBinding
import app.deeplink.AppRoutingManager
import app.deeplink.DeepLinkRoute
import javax.inject.Inject
import org.json.JSONObject
import app.res2.BuildChecks
import app.res2.LayoutRes
import app.res2.ResourceIds
import app.res2.SearchNavDirections
import res.StartupDestination
import app.di2.DialogStyleProvider

class IxleLixActivity : BaseAppActivity(), NavController.OnDestinationChangedListener,
    DialogStyleProvider {
    /**
     * Bundle key that onSaveInstanceState writes and both onCreate and onRestoreInstanceState
     * read.
     */
    private val navStateKey = "nav_state"
    private val binding by lazy { inflateBinding(this) }
    /**
     * Resolved lazily because the nav host fragment is found by view id, so this must not be read
     * before setContentView in onCreate.
     */
    private val navController by lazy { createNavController(this) }

    @Inject lateinit var ixleLixAnalytics: EventTracker
    @Inject lateinit var appRoutingManager: AppRoutingManager

    private fun createNavController(activity: IxleLixActivity): NavController {
        return activity.findNavController(ResourceIds.nav_host_fragment)
    }

    /**
     * Checks four intent sources in fixed order, and the first non-null one wins; later ones are
     * ignored even when present.
     */
    private fun handleIntent() {
        // Set before any branch so every route below navigates with the controller of the current
        // activity instance.
        appRoutingManager.navController = navController
        val deepLinkUri: Uri? = intent?.getParcelableExtra("search_deeplink")
        // The string extra is parsed as JSON; malformed text makes the JSONObject constructor
        // throw JSONException.
        val branchObject: JSONObject? = intent?.getStringExtra("branch_deeplink")?.let(::JSONObject)
        val route: DeepLinkRoute? = intent?.let {
            // On Android 13 and later the type-safe overload is used; older releases use the
            // deprecated call with a safe cast, so a non-route value becomes null.
            if (BuildChecks.isAtLeastT()) {
                it.getSerializableExtra("ixlelix_activity_extra_app_route", DeepLinkRoute::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("ixlelix_activity_extra_app_route") as? DeepLinkRoute
            }
        }
        val intentDataString: String? = intent?.dataString

        // The value kept here is what gets tracked; for example, an intent with both a
        // search_deeplink URI and a data string routes and tracks only the URI.
        val trackingValue = when {
            deepLinkUri != null -> {
                appRoutingManager.navigateFromUri(deepLinkUri, this)
                deepLinkUri.toString()
            }
            branchObject != null -> {
                appRoutingManager.navigateFromJson(branchObject, this)
                branchObject.toString()
            }
            route != null -> {
                appRoutingManager.navigate(route, this)
                // Raw parameter routes and internal search requests are not tracked
                when (route) {
                    is DeepLinkRoute.RawParams -> null
                    is DeepLinkRoute.SearchRequest -> if (!route.internal) route.toString() else null
                    else -> route.toString()
                }
            }
            intentDataString != null -> {
                appRoutingManager.navigateFromUri(Uri.parse(intentDataString), this)
                intentDataString.takeIf { !it.startsWith("ixlelix://") }
            }
            else -> {
                // Reached only when none of the four sources is present.
                navController.navigate(StartupDestination.default)
                null
            }
        }

        // A null value skips tracking entirely.
        trackingValue?.let(ixleLixAnalytics::trackVehicleSaved)
    }

    private fun setupPlaceholder() {
    }

    // Puts the search bar view into the search item of the bottom navigation
    private fun setupBottomNavigation() {
        val menuView = binding.navView[0] as BottomNavigationMenuView
        val searchItem = menuView.findViewById<View>(ResourceIds.i_search) as BottomNavigationItemView
        // Inflated with attachToRoot false so the view takes the item's layout params but is added
        // explicitly.
        searchItem.addView(layoutInflater.inflate(LayoutRes.bottom_search_bar, searchItem, false))
        // Replaces the item's own click handling, so a tap always runs the global search action
        // instead of selecting the menu item.
        searchItem.setOnClickListener { onNavItemClick(it) }
    }

    private fun onNavItemClick(view: View) {
        navController.navigate(SearchNavDirections.actionGlobalSearchNav())
    }

    private fun inflateBinding(activity: IxleLixActivity): ActivitySpotheroBinding {
        return ActivitySpotheroBinding.inflate(activity.layoutInflater)
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Runs on every destination change, so the bottom navigation is hidden after any
        // navigation.
        binding.navView.setVisibility(View.GONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // State is restored here as well as in onRestoreInstanceState; the restored back stack
        // already holds what the intent routed to, so only a first creation routes it.
        savedInstanceState?.let {
            if (it.containsKey(navStateKey)) {
                navController.restoreState(it.getBundle(navStateKey))
            }
        }
        setupPlaceholder()
        setupBottomNavigation()
        navController.addOnDestinationChangedListener(this)
        // On recreation the routing manager only needs the new instance's controller; routing
        // again would repeat the navigation.
        if (savedInstanceState == null) handleIntent() else appRoutingManager.navController = navController
        enableEdgeToEdge()
    }

    override fun onDestroy() {
        // Balances the listener registration made in onCreate.
        navController.removeOnDestinationChangedListener(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so handleIntent reads the new extras, not the ones the
        // activity was created with.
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
}
