/*
 * Hosts the legal and privacy fragment in a toolbar container, but only for logged-in users.
 */
package com.ixlelix.android.activity

import android.os.Bundle
import com.ixlelix.android.fragment.LegalAndPrivacyFragment
import core.R

class PrivacyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!ensureLoggedIn()) return
        setContentView(R.layout.activity_fragment_container)

        setupToolbar()
        // On a fresh start the fragment is added. After recreation the restored fragment stays and
        // only the title is refreshed.
        if (savedInstanceState == null) {
            val fragment = LegalAndPrivacyFragment.create()
            replaceFragment(fragment)
        } else {
            refreshToolbarTitle()
        }
    }
}
