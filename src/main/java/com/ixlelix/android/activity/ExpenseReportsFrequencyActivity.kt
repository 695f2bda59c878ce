/*
 * Shows ExpenseSummaryFragment in the shared activity layout; after recreation the restored
 * fragment stays and only the toolbar title is refreshed.
 */
package com.ixlelix.android.activity

import android.os.Bundle
import com.ixlelix.android.fragment.ExpenseSummaryFragment
import res.R

class ExpenseReportsFrequencyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity)
        initToolbar()
        if (savedInstanceState == null) {
            showFragment(ExpenseSummaryFragment.createInstance())
        } else {
            refreshToolbarTitle()
        }
    }
}
