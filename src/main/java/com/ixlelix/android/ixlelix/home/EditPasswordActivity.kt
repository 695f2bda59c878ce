/*
 * Hosts EditPasswordFragment for signed-in users. When the fragment reports a changed password,
 * the activity finishes with RESULT_OK.
 */
package com.ixlelix.android.ixlelix.home

import core.LayoutRes
import android.app.Activity
import android.os.Bundle
import base.BaseActivity

class EditPasswordActivity : BaseActivity(), EditPasswordFragment.Listener {

    override fun onPasswordChanged() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When not signed in, no layout, toolbar or fragment is set up.
        if (!isSignedIn()) return

        setContentView(LayoutRes.activity_fragment)
        setupToolbar()

        if (savedInstanceState == null) {
            replaceFragment(EditPasswordFragment.newInstance())
        } else {
            restoreFragment()
        }
    }
}
