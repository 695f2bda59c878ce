/*
 * Hosts the onboarding success fragment and acts as its OnboardingListener, finishing itself
 * whenever the fragment opens another screen or exits onboarding.
 */
package com.ixlelix.android.activity

import android.content.Intent
import android.os.Bundle
import com.ixlelix.android.fragment.BusinessProfileOnboardingSuccessFragment
import app.res2.LayoutRes

class BusinessProfileOnboardingSuccessActivity : BaseActivity(), OnboardingListener {
    override fun openActivity(clazz: Class<*>) {
        startActivity(Intent(this, clazz))
        finish()
    }

    override fun exitOnboarding() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_onboarding_success)
        // Skipped on recreation, so the restored fragment is not replaced by a second instance.
        if (savedInstanceState == null) {
            replaceFragment(BusinessProfileOnboardingSuccessFragment.newInstance())
        }
    }
}
