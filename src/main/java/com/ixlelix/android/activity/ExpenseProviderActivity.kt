/*
 * Shows ExpenseManagerFragment in the shared activity layout on a fresh start; after recreation
 * only the toolbar title is refreshed.
 */
package com.ixlelix.android.activity

import android.os.Bundle
import com.ixlelix.android.fragment.ExpenseManagerFragment
import res.R

class ExpenseProviderActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity)
        initToolbar()
        if (savedInstanceState == null) {
            showFragment(ExpenseManagerFragment.newInstance())
        } else {
            refreshToolbarTitle()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from other screens, not only on creation.
        eventTracker.trackSearchSuggestion("business profile")
    }
}
