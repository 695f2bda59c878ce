package com.ixlelix.android.activity

import android.os.Bundle
import app.res2.LayoutRes
import app.res2.ResourceIds
import com.ixlelix.android.ui.wallet.CreditHistoryFragment

class CreditHistoryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.container)
        setupToolbar(ResourceIds.toolbar)
        // Reads the caller name and creates the fragment only on first creation; a recreated
        // activity just refreshes its title.
        if (savedInstanceState == null) {
            val callingScreen = intent.getStringExtra("fromScreen")
            showFragment(CreditHistoryFragment.newInstance(callingScreen))
        } else {
            refreshToolbarTitle()
        }
    }
}
