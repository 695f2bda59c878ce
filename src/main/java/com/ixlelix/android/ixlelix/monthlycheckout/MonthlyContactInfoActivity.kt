/*
 * Opens the contact editor for monthly checkout. It receives the parker's name and phone through
 * createIntent, under keys defined by MonthlyCheckoutItemContactInfoFragment, and turns missing
 * extras into empty strings before passing them to MonthlyContactInfoFragment.
 */
package com.ixlelix.android.ixlelix.monthlycheckout

import core.IdRes
import core.LayoutRes
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import base.BaseActivity

class MonthlyContactInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_fragment)
        setupToolbar(IdRes.appbar)

        val fullName = intent.getStringExtra(MonthlyCheckoutItemContactInfoFragment.EXTRA_FULL_NAME) ?: ""
        val phoneNumber = intent.getStringExtra(MonthlyCheckoutItemContactInfoFragment.EXTRA_PHONE_NUMBER) ?: ""
        // Only add the fragment on first creation; on recreate the restored one is kept.
        if (savedInstanceState == null) {
            replaceFragment(MonthlyContactInfoFragment.newInstance(fullName, phoneNumber))
        }
    }

    companion object {
        /**
         * The keys come from the fragment that launches this activity and reads its result, so
         * both sides use the same names.
         */
        fun createIntent(activity: Activity, parkerName: String, phoneNumber: String): Intent {
            return Intent(activity, MonthlyContactInfoActivity::class.java).apply {
                putExtra(MonthlyCheckoutItemContactInfoFragment.EXTRA_FULL_NAME, parkerName)
                putExtra(MonthlyCheckoutItemContactInfoFragment.EXTRA_PHONE_NUMBER, phoneNumber)
            }
        }
    }
}
