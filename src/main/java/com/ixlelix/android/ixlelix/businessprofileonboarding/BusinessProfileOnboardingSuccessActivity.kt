/*
 * Hosts the success fragment in the shared fragment-host layout and, acting as its
 * SuccessNavigator, opens the requested activity class and finishes itself so the success screen
 * is not left behind.
 */
package com.ixlelix.android.ixlelix.businessprofileonboarding

import H9.R
import android.content.Intent
import android.os.Bundle
import qa.BaseActivity

class BusinessProfileOnboardingSuccessActivity :
    BaseActivity(),
    SuccessNavigator {

    override fun navigateTo(destination: Class<*>) {
        startActivity(Intent(this, destination))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)
        if (savedInstanceState == null) {
            replaceFragment(BusinessProfileOnboardingSuccessFragment.newInstance())
        }
    }
}
