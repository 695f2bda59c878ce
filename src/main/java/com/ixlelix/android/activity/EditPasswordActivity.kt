/*
 * Hosts the change-password fragment for logged-in users and closes with RESULT_OK once the
 * fragment reports success.
 */
package com.ixlelix.android.activity

import android.os.Bundle
import app.res2.LayoutRes
import com.ixlelix.android.fragment.ChangePasswordFragment

class EditPasswordActivity : BaseActivity(),
    ChangePasswordFragment.ChangePasswordListener {
    override fun onPasswordChanged() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a confirmed login, no layout or fragment is set up.
        if (!ensureLoggedIn()) {
            return
        }

        setContentView(LayoutRes.container)
        setupToolbar()
        if (savedInstanceState == null) {
            showFragment(ChangePasswordFragment.newInstance())
        } else {
            restoreFragmentState()
        }
    }
}
