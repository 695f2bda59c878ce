/*
 * Hosts EditEmailFragment for the email type given by receiptType, which subclasses override to
 * edit other receipt emails. Signed-out users get no layout, and first creation passes the
 * onboarding and expired-dialog flags from the intent.
 */
package com.ixlelix.android.ixlelix.home

import core.LayoutRes
import android.os.Bundle
import base.BaseActivity
import repository.UserRepository

open class EditEmailActivity : BaseActivity() {

    lateinit var viewModelFactory: UserRepository

    /**
     * This is read in onCreate, after construction, so a subclass override with an initializer is
     * already set.
     */
    protected open val receiptType: EditEmailFragment.EmailType = EditEmailFragment.EmailType.ACCOUNT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When not signed in, no layout, toolbar or fragment is set up.
        if (!isSignedIn()) return

        setContentView(LayoutRes.activity_fragment)
        setupToolbar()

        if (savedInstanceState == null) {
            val showExpiredDialog = intent.getBooleanExtra("show_expired_dialog", false)
            val inOnboarding = intent.getBooleanExtra("in_onboarding", false)
            val email = EditEmailFragment.newInstance(receiptType, inOnboarding, showExpiredDialog)
            replaceFragment(email)
        } else {
            restoreFragment()
        }
    }
}
