/*
 * Hosts ExpenseProviderFragment, adding it only on first creation and restoring it otherwise. Each
 * start sets the expense provider analytics source to the business profile.
 */
package com.ixlelix.android.ixlelix.home

import core.LayoutRes
import android.os.Bundle
import base.BaseActivity

class ExpenseProviderActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_fragment)
        setupToolbar()
        if (savedInstanceState == null) {
            replaceFragment(ExpenseProviderFragment.newInstance())
        } else {
            restoreFragment()
        }
    }

    override fun onStart() {
        super.onStart()
        analytics.setExpenseProviderSource("business profile")
    }
}
