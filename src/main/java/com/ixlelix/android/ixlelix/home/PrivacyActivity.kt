/*
 * Hosts PrivacyFragment for signed-in users only. When isSignedIn is false, onCreate returns
 * before any layout is set; otherwise the fragment is created or restored.
 */
package com.ixlelix.android.ixlelix.home

import core.LayoutRes
import android.os.Bundle
import base.BaseActivity

class PrivacyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!isSignedIn()) return

        setContentView(LayoutRes.activity_fragment)
        setupToolbar()

        if (savedInstanceState == null) {
            val fragment = PrivacyFragment.newInstance()
            replaceFragment(fragment)
        } else {
            restoreFragment()
        }
    }
}
