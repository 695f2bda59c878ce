/*
 * Shows the promo-code fragment to a logged-in user, and after recreation restores it instead of
 * adding it again.
 */
package com.ixlelix.android.ixlelix

import android.os.Bundle
import android.view.MenuItem
import base.BaseActivity
import com.ixlelix.android.util.ViewUtils
import core.R

class PromoCodeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When ensureLoggedIn reports false, this returns before any layout or fragment is set up.
        if (!ensureLoggedIn()) {
            return
        }
        setContentView(R.layout.activity_fragment_container)

        // connect toolbar
        setupToolbar()

        if (savedInstanceState == null) {
            showFragment(PromoCodeFragment.newInstance())
        } else {
            restoreFragment()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            ViewUtils.navigateUp(this)
            // Returns false even after handling home, so the event is reported as not consumed.
            false
        }
        else -> false
    }
}
