/*
 * Shows ParkerDetailsFragment seeded with a parker's full name and phone number. createIntent
 * passes both as intent extras, and onCreate reads them back with the same keys. A missing extra
 * becomes an empty string.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ixlelix.android.fragment.ParkerDetailsFragment
import app.res2.LayoutRes
import app.res2.ResourceIds

class MonthlyContactInfoActivity : BaseActivity() {

    companion object {
        fun createIntent(activity: Activity, parkerName: String, phoneNumber: String): Intent {
            val intent = Intent(activity, MonthlyContactInfoActivity::class.java)
            intent.putExtra("parker_full_name", parkerName)
            // This long key must match the one read in onCreate, or the fragment receives an empty
            // phone number.
            intent.putExtra("com.ixlelix.android.ixlelix.PhoneNumberActivity.PHONE_NUMBER_KEY", phoneNumber)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_fragment_host)

        setupToolbar(ResourceIds.toolbar)

        val parkerFullName = intent.getStringExtra("parker_full_name") ?: ""
        val phoneNumber = intent.getStringExtra("com.ixlelix.android.ixlelix.PhoneNumberActivity.PHONE_NUMBER_KEY") ?: ""
        val fragment = ParkerDetailsFragment.newInstance(parkerFullName, phoneNumber)

        // Only the first creation shows the fragment; on recreation the restored one keeps its
        // edits.
        if (savedInstanceState == null) {
            showFragment(fragment)
        }
    }
}
