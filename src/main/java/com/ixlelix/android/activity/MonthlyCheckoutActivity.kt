/*
 * Hosts the monthly checkout screen. createIntent packs an origin screen, a last action and a
 * parcelled SearchDataBundle, and on first creation those extras are handed to
 * MonthlyCheckoutFragment. Without the bundle the activity closes at once. On recreation it only
 * refreshes the toolbar title and leaves the restored fragment in place. The toolbar's up item is
 * routed to the back dispatcher.
 */
package com.ixlelix.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.ixlelix.android.fragment.MonthlyCheckoutFragment
import com.ixlelix.android.ui.SearchDataBundle
import app.res2.BuildChecks
import app.res2.LayoutRes
import app.res2.ResourceIds
import timber.log.Timber

class MonthlyCheckoutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_fragment_host)

        if (savedInstanceState == null) {
            val fromScreen = intent.getStringExtra("from_screen") ?: ""
            val lastAction = intent.getStringExtra("last_action") ?: ""
            val searchData = intent?.let {
                // API 33 and newer use the typed getParcelableExtra overload. Older versions fall
                // back to the deprecated untyped overload with the same key.
                if (BuildChecks.isAtLeastTiramisu()) {
                    it.getParcelableExtra("search_data_bundle", SearchDataBundle::class.java)
                } else {
                    @Suppress("DEPRECATION") it.getParcelableExtra<SearchDataBundle>("search_data_bundle")
                }
            }
            if (searchData != null) {
                showFragment(MonthlyCheckoutFragment.newInstance(fromScreen, lastAction, searchData))
            } else {
                Timber.w("Search Data not set, finishing checkout")
                finish()
                // Returning here skips hiding the shadow and setupToolbar, so an activity that is
                // finishing never configures its views.
                return
            }
        } else {
            refreshToolbarTitle()
        }

        findViewById<View>(ResourceIds.toolbar_shadow).visibility = View.GONE

        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow behaves exactly like a back press.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun createIntent(context: Context, fromScreen: String, lastAction: String, searchBundle: SearchDataBundle): Intent {
            return Intent(context, MonthlyCheckoutActivity::class.java)
                .putExtra("from_screen", fromScreen)
                .putExtra("last_action", lastAction)
                .putExtra("search_data_bundle", searchBundle)
        }
    }
}
