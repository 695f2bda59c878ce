/*
 * Starts monthly checkout from an intent built by createIntent, which carries the source screen,
 * the last action and a required SearchDataBundle. On first creation it reads the bundle and
 * finishes at once if the bundle is absent; otherwise it hosts a MonthlyCheckoutFragment. On
 * recreate the existing fragment is restored. The toolbar's up button is routed through
 * onBackPressed.
 */
package com.ixlelix.android.ixlelix.monthlycheckout

import core.BuildVersion
import core.IdRes
import core.LayoutRes
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.ixlelix.android.ui.SearchDataBundle
import base.ToolbarActivity
import timber.log.Timber

class MonthlyCheckoutActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_fragment)
        if (savedInstanceState == null) {
            val from = intent.getStringExtra(FROM_SCREEN)
            val lastAction = intent.getStringExtra(LAST_ACTION)

            // The Class-typed getParcelableExtra is used when the check passes, and older releases
            // use the deprecated untyped call.
            val searchData: SearchDataBundle? = if (BuildVersion.isAtLeastTiramisu()) {
                intent?.getParcelableExtra(SEARCH_DATA_BUNDLE, SearchDataBundle::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent?.getParcelableExtra(SEARCH_DATA_BUNDLE)
            }
            // Without search data there is nothing to check out, so the activity finishes before
            // the spinner or toolbar is touched.
            if (searchData == null) {
                Timber.d("Search Data not set, finishing checkout")
                finish()
                return
            }

            // A missing from_screen or last_action is passed on as an empty string rather than
            // null.
            val checkoutFragment =
                MonthlyCheckoutFragment.newInstance(from ?: "", lastAction ?: "", searchData)
            replaceFragment(checkoutFragment)
        } else {
            restoreFragment()
        }
        // This runs after both first creation and recreate, so the layout's spinner is always
        // hidden once a fragment is in place.
        findViewById<View>(IdRes.spinner).visibility = View.GONE
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * These keys are private, so other code builds the intent through createIntent rather than
         * using the names directly.
         */
        private const val FROM_SCREEN = "from_screen"
        private const val LAST_ACTION = "last_action"
        private const val SEARCH_DATA_BUNDLE = "search_data_bundle"

        fun createIntent(
            context: Context,
            fromScreen: String,
            lastAction: String,
            searchBundle: SearchDataBundle
        ): Intent {
            return Intent(context, MonthlyCheckoutActivity::class.java)
                .putExtra(FROM_SCREEN, fromScreen)
                .putExtra(LAST_ACTION, lastAction)
                .putExtra(SEARCH_DATA_BUNDLE, searchBundle)
        }
    }
}
