/*
 * Hosts ExpenseReportsFrequencyFragment in the shared single-fragment layout, creating it on first
 * launch and restoring it when the activity is recreated.
 */
package com.ixlelix.android.ixlelix.home

import core.LayoutRes
import android.os.Bundle
import base.BaseActivity

class ExpenseReportsFrequencyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_fragment)
        setupToolbar()
        if (savedInstanceState == null) {
            replaceFragment(ExpenseReportsFrequencyFragment.newInstance())
        } else {
            restoreFragment()
        }
    }
}
