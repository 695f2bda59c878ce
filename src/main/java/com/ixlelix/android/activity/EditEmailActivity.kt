/*
 * Base screen for editing an email address. It requires a logged-in user, then hosts an
 * EditEmailFragment configured by the receipts type (which subclasses override) and by onboarding
 * and expired-dialog flags from the intent.
 */
package com.ixlelix.android.activity

import android.os.Bundle
import app.res2.LayoutRes
import com.ixlelix.android.fragment.EditEmailFragment
import com.ixlelix.repository.UserRepository
import javax.inject.Inject

open class EditEmailActivity : BaseActivity() {
    @Inject
    lateinit var repository: UserRepository

    /**
     * Defaults to ACCOUNT; subclasses override it for personal or business receipts.
     */
    protected open fun getReceiptsType() = EditEmailFragment.EmailType.ACCOUNT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stops before any layout is set when login is not confirmed.
        if (!ensureLoggedIn()) {
            return
        }

        setContentView(LayoutRes.container)
        setupToolbar()
        if (savedInstanceState == null) {
            val showExpiredDialog = intent.getBooleanExtra("show_expired_dialog", false)
            val inOnboarding = intent.getBooleanExtra("in_onboarding", false)
            showFragment(
                EditEmailFragment.newInstance(
                    getReceiptsType(),
                    inOnboarding,
                    showExpiredDialog
                )
            )
        } else {
            refreshToolbarTitle()
        }
    }
}
