/*
 * Hosts the promo code fragment for logged-in users, adding it only on a fresh start.
 */
package com.ixlelix.android.activity

import android.os.Bundle
import android.view.MenuItem
import com.ixlelix.android.fragment.PromoCodeFragment
import com.ixlelix.android.util.hideKeyboard
import core.R

class PromoCodeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!ensureLoggedIn()) return

        setContentView(R.layout.activity_fragment_container)
        setupToolbar()

        if (savedInstanceState == null) {
            val fragment = PromoCodeFragment.newInstance()
            replaceFragment(fragment)
        } else {
            refreshToolbarTitle()
        }
    }

    /**
     * The keyboard is hidden on Up, and returning false lets the default Up handling still run. No
     * menu item is ever consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            hideKeyboard()
        }
        return false
    }
}
