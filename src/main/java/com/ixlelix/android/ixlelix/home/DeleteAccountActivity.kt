/*
 * Hosts DeleteAccountFragment under the app bar toolbar. On first creation it passes along the
 * caller's "fromScreen" extra, which may be null; on recreate it restores the existing fragment.
 */
package com.ixlelix.android.ixlelix.home

import core.IdRes
import core.LayoutRes
import android.os.Bundle
import base.BaseActivity

class DeleteAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_fragment)
        setupToolbar(IdRes.appbar)
        if (savedInstanceState == null) {
            val fromScreen = intent.getStringExtra("fromScreen")
            replaceFragment(DeleteAccountFragment.newInstance(fromScreen))
        } else {
            restoreFragment()
        }
    }
}
